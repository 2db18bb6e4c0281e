package com.velterex.greenfoot;

/**
 * An object of a World: it stands at a location, shows its image centred there and acts once in
 * every step of the world.
 */
public class Actor
{
    World world;
    private int x, y;
    private GreenfootImage image;

    /**
     * Called once in every step while the actor is in a running world.
     */
    public void act()
    {
    }

    /**
     * Called when the actor has been added to a world.
     */
    public void addedToWorld(World w)
    {
    }

    public World getWorld()
    {
        return world;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public void setLocation(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public GreenfootImage getImage()
    {
        return image;
    }

    public void setImage(GreenfootImage image)
    {
        this.image = image;
    }
}
