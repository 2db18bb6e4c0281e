package com.velterex.greenfoot;

import java.util.ArrayList;
import java.util.List;

/**
 * A world of width x height units that holds the actors. The later an actor is added, the later
 * it acts and is drawn, so it stands on top.
 */
public class World
{
    private int width, height;
    final List<Actor> actors = new ArrayList<Actor>();

    /**
     * Only worlds of cell size 1 and without bounds are made: an actor may stand outside.
     */
    public World(int width, int height, int cellSize, boolean bounded)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * Puts the actor at x, y. An actor that is already in this world is only moved.
     */
    public void addObject(Actor actor, int x, int y)
    {
        actor.setLocation(x, y);
        if (actor.world == this) return;
        if (actor.world != null) actor.world.removeObject(actor);
        actor.world = this;
        actors.add(actor);
        actor.addedToWorld(this);
    }

    public void removeObject(Actor actor)
    {
        if (actors.remove(actor)) actor.world = null;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }
}
