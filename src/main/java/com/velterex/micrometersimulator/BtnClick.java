/*
 * Draws a labelled button that gives visual feedback before acting: a click shrinks it, and a
 * countdown in act later fires onClick, which asks the Latar world to change the object.
 * Subclasses reuse this timing with their own image and onClick.
 */
package com.velterex.micrometersimulator;

import android.graphics.Typeface;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.Font;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class BtnClick extends Actor
{
    protected GreenfootImage image;
    private int jeda;
    
    public BtnClick()
    {
        image = null;
        jeda = 0;
    }

    public void addedToWorld(World w)
    {
        image = new GreenfootImage(160,40);
        image.setColor(new Color(220,220,220));
        image.fill();
        image.setColor(new Color(27,85,130));
        Font thefont = image.getFont();
        thefont.setStyle(Typeface.BOLD);
        Font myfont = thefont.deriveFont(20.0f);
        image.setFont(myfont);
        image.drawStringCentered("Change Object",(int)(image.getWidth()*0.5),20);
        
        setImage(image);
    }
    
    public void onClick()
    {
        // The world must be a Latar, or the cast throws ClassCastException.
        Latar dunia = (Latar)getWorld();
        dunia.changeObject();
    }
    
    public void act()
    {
        if (jeda > 0) jeda--;
        
        if (Greenfoot.mouseClicked(this))
        {
            // The pressed look is a 90% copy, so 160x40 becomes 144x36, while image keeps the
            // full-size version to restore after the action.
            GreenfootImage tmp = new GreenfootImage(image);
            tmp.scale((int)(tmp.getWidth()*0.9),(int)(tmp.getHeight()*0.9));
            setImage(tmp);
            jeda = 20;
        }
        
        // jeda is set to 20 on the click act and drops by one on each later act, so onClick runs
        // 19 acts after the click; another click in the meantime restarts the count.
        if (jeda == 1)
        {
            onClick();
            setImage(image);
        }
    }
}
