/*
 * Draws a draggable object that follows the mouse while idle and plays a swap animation when
 * change is called. change stores a scaled copy of the new image and stops any drag. act then
 * accelerates the object left and slightly up until x drops below -50, shows the stored image, and
 * accelerates it back until x exceeds 70, when dragging resumes.
 */
package com.velterex.micrometersimulator;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.MouseInfo;
import com.velterex.greenfoot.World;

public class Benda extends Actor
{
    private boolean dragged;
    private int rx,ry;

    private boolean onChangeMode;
    /**
     * Blocks the stop test until the object has turned back; change clears it so an object already
     * right of x = 70 does not end the animation on its first step.
     */
    private boolean pernah;
    /**
     * Sign of the acceleration: -1 on the way out, +1 on the way back.
     */
    private int arah;
    private float sx,sy;
    private float vx,vy;
    private float ax,ay;
    private GreenfootImage image2;
    
    public Benda()
    {
        dragged = false;  
        rx = ry = 0;
        
        onChangeMode = false;
        pernah = true;
        arah = -1;
        sx = sy = 0;
        vx = vy = 0;
        ax = 50;
        ay = 10;
        image2 = null;
    }
    
    public void addedToWorld(World w)
    {
        setImage(new GreenfootImage("bolabesi.png"));
    }
    
    public void change(GreenfootImage img, double ratio)
    {
        if (!onChangeMode)
        {
            int px = (int)(img.getWidth()*ratio);
            int py = (int)(img.getHeight()*ratio);
            img.scale(px,py);
            image2 = new GreenfootImage(img);
            
            onChangeMode = true;
            // A release during the animation is not seen, so the drag ends here.
            dragged = false;
            pernah = false;
            sx = getX();
            vx = 0;
            sy = getY();
            vy = 0;
        }
    }
    
    public void act()
    {
        if (!onChangeMode)
        {
            if(Greenfoot.mouseDragged(this))
            {
                MouseInfo mouse = Greenfoot.getMouseInfo();
                if(!dragged)
                {
                    dragged = true;
                    // The grab offset is stored on the first drag event so the object keeps its
                    // position relative to the pointer instead of jumping its centre onto it.
                    rx = getX()-mouse.getX();
                    ry = getY()-mouse.getY();
                }
                else
                {
                    setLocation(mouse.getX()+rx,mouse.getY()+ry);
                }
            }
            
            if(Greenfoot.mouseDragEnded(this))
            {
                dragged = false;
            }
        }
        else
        {
            if ((arah == -1) && (sx < -50))
            {
                arah = 1;
                pernah = true;
                setImage(image2);
            }
            else if (pernah && (sx > 70))
            {
                onChangeMode = false;
                arah = -1;
            }
            
            // performing the animation
            float dt = 0.1f;
            // Constant-acceleration steps with dt = 0.1: from rest with arah = -1, x moves by
            // -0.25 and vx becomes -5 on the first act, then x moves by -0.75 on the second act.
            sx += vx*dt + 0.5*arah*ax*dt*dt;
            sy += vy*dt + 0.5*arah*ay*dt*dt;
            vx += arah*ax*dt;
            vy += arah*ay*dt;
            
            setLocation((int)sx,(int)sy);
        }
    }
}
