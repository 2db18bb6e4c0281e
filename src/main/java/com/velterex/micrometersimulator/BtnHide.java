/*
 * Reuses BtnClick's press timing with a smaller 200x30 label and calls the world's playVideo hook
 * instead of changeObject.
 */
package com.velterex.micrometersimulator;

import android.graphics.Typeface;

import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.Font;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class BtnHide extends BtnClick
{
    public BtnHide()
    {
        // BtnClick's constructor has already run and set image to null and jeda to 0; the label is
        // built in this class's addedToWorld, which replaces the parent's drawing.
        image = null;
    }

    public void addedToWorld(World w)
    {
        image = new GreenfootImage(200,30);
        image.setColor(new Color(220,220,220));
        image.fill();
        image.setColor(new Color(27,85,130));
        Font thefont = image.getFont();
        thefont.setStyle(Typeface.BOLD);
        Font myfont = thefont.deriveFont(15.0f);
        image.setFont(myfont);
        image.drawStringCentered("Hide Ads for This Session",(int)(image.getWidth()*0.5),15);
        
        setImage(image);
    }
    
    public void onClick()
    {
        Latar dunia = (Latar)getWorld();
        dunia.playVideo();
    }
}
