/*
 * Shows a logo image as a button with the same press timing as BtnClick: a click shows a 90% copy
 * and, 19 acts later, restores the image and calls callEdugameapp on the Latar world, where that
 * method is empty.
 */
package com.velterex.micrometersimulator;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class BtnEdugameapp extends Actor
{
    protected GreenfootImage image;
    private int jeda;
    
    public BtnEdugameapp()
    {
        image = null;
        jeda = 0;
    }

    public void addedToWorld(World w)
    {
        image = new GreenfootImage("logoedugameapp");
        
        setImage(image);
    }
    
    public void onClick()
    {
        Latar dunia = (Latar)getWorld();
        dunia.callEdugameapp();
    }
    
    public void act()
    {
        if (jeda > 0) jeda--;
        
        if (Greenfoot.mouseClicked(this))
        {
            GreenfootImage tmp = new GreenfootImage(image);
            tmp.scale((int)(tmp.getWidth()*0.9),(int)(tmp.getHeight()*0.9));
            setImage(tmp);
            jeda = 20;
        }
        
        if (jeda == 1)
        {
            onClick();
            setImage(image);
        }
    }
}
