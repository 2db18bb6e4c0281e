package com.velterex.micrometersimulator;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.MouseInfo;
import com.velterex.greenfoot.World;

/**
 * The thimble. Dragging it along the axis opens or closes the micrometer through its batang.
 */
public class Pegangan2 extends Actor
{
    public Batang batang;
    private boolean dragged;
    private int rx;

    public void addedToWorld(World w)
    {
        setImage(new GreenfootImage("pegangan2.png"));
    }

    public void act()
    {
        if (Greenfoot.mouseDragged(this))
        {
            MouseInfo mouse = Greenfoot.getMouseInfo();
            if (!dragged)
            {
                // As in Benda, the first drag event only records the grab offset.
                dragged = true;
                rx = getX()-mouse.getX();
            }
            else
            {
                batang.geser(mouse.getX()+rx);
            }
        }

        if (Greenfoot.mouseDragEnded(this))
        {
            dragged = false;
        }
    }
}
