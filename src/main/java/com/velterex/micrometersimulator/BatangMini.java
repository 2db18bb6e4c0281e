package com.velterex.micrometersimulator;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * The spindle. Its left end is the measuring face; Batang moves it along the axis.
 */
public class BatangMini extends Actor
{
    public void addedToWorld(World w)
    {
        setImage(new GreenfootImage("batangmini.png"));
    }
}
