package com.velterex.greenfoot;

/**
 * The mouse state of one act step. Kertas turns touches into events, which the next step reads:
 * a touch that starts on an actor and is lifted without moving clicks it; one that moves drags it
 * in every step while it moves, and its lifting ends the drag.
 */
public class Greenfoot
{
    private static Actor touched, nextClicked, nextDragged, nextDragEnded;
    private static Actor clicked, dragged, dragEnded;
    private static boolean moved;
    private static MouseInfo mouse;

    public static boolean mouseClicked(Object obj)
    {
        return clicked != null && clicked == obj;
    }

    public static boolean mouseDragged(Object obj)
    {
        return dragged != null && dragged == obj;
    }

    public static boolean mouseDragEnded(Object obj)
    {
        return dragEnded != null && dragEnded == obj;
    }

    /**
     * Where the finger was last, or null before the first touch.
     */
    public static MouseInfo getMouseInfo()
    {
        return mouse;
    }

    static void press(Actor actor, int x, int y)
    {
        touched = actor;
        moved = false;
        mouse = new MouseInfo(x, y);
    }

    static void move(int x, int y)
    {
        if (mouse != null && (x != mouse.getX() || y != mouse.getY())) {
            moved = true;
            nextDragged = touched;
        }
        mouse = new MouseInfo(x, y);
    }

    static void release(int x, int y)
    {
        move(x, y);
        if (moved) nextDragEnded = touched;
        else nextClicked = touched;
        touched = null;
    }

    /**
     * Starts an act step with the events since the last one.
     */
    static void nextStep()
    {
        clicked = nextClicked;
        dragged = nextDragged;
        dragEnded = nextDragEnded;
        nextClicked = nextDragged = nextDragEnded = null;
    }
}
