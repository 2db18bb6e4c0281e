/*
 * Builds the measuring scene: the world creates the simulator's actors, prepare places them around
 * the centre and links the parts to each other, and changeObject cycles through fifteen object
 * images with a random size whose true measurement getAnswer reports. prepare must be called once
 * after construction, because the offsets it passes to batang are read from positions that exist
 * only after addObject. ADAVIDEO decides whether prepare shows the hide-ads button, and the video
 * and app methods are empty hooks.
 */
package com.velterex.micrometersimulator;

import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

import java.util.Random;

public class Latar extends World
{
    /**
     * Static and overwritten by the sized constructor, so a later no-argument Latar uses the last
     * size given.
     */
    public static int HEIGHTSCREEN = 400; 
    public static int WIDTHSCREEN = 1024;
    /**
     * Static, so the object index survives a new Latar. Starting from 0, the first change shows
     * index 1, because Benda already starts with the index 0 image.
     */
    private static int count = 0;
    
    private BatangMini batangmini;
    private Batang batang;
    private Pegangan2 pegangan2;
    private Scale scale;
    private Benda benda;
    /**
     * The object's true size: a base value for the chosen image times the random ratio applied to
     * that image.
     */
    private double ukuranbenda;
    
    private BtnHide btnhide;
    public boolean ADAVIDEO = false;

    public Latar()
    {
        super(WIDTHSCREEN, HEIGHTSCREEN, 1, false); 
        batangmini = new BatangMini();
        batang = new Batang();
        pegangan2 = new Pegangan2();
        scale = new Scale();
        benda = new Benda();
        ukuranbenda = 6.315;
        
        btnhide = new BtnHide();
    }
    
    public Latar(int w, int h)
    {
        super(w, h, 1, false); 
        batangmini = new BatangMini();
        batang = new Batang();
        pegangan2 = new Pegangan2();
        scale = new Scale();
        benda = new Benda();
        ukuranbenda = 6.315;
        
        btnhide = new BtnHide();
        WIDTHSCREEN = w;
        HEIGHTSCREEN = h;
    }

    public void prepare()
    {
        addObject(new BtnEdugameapp(),75,getHeight()-50);
        addObject(new BtnClick(),getWidth()-150,getHeight()-60);
        if (ADAVIDEO)
            addObject(btnhide,200,getHeight()-60);
        addObject(scale,(int)(getWidth()*0.5+220),(int)(getHeight()*0.5-100));
        addObject(benda,(int)(getWidth()*0.5-200),(int)(getHeight()*0.5-100));
        addObject(batangmini,(int)(getWidth()*0.5-32),(int)(getHeight()*0.5-2+50));
        addObject(batang,(int)(getWidth()*0.5+42),(int)(getHeight()*0.5+48+50));
        addObject(pegangan2,(int)(getWidth()*0.5+116),(int)(getHeight()*0.5-4+50));
        batang.pegangan = pegangan2;
        pegangan2.batang = batang;
        // Offsets are taken after placement: in the default 1024x400 world, pegangan2 is at
        // (628,246) and batang at (554,298), giving (74,-52).
        batang.setPo(pegangan2.getX()-batang.getX(),
                     pegangan2.getY()-batang.getY());
        batang.batangmini = batangmini;
        // Same scheme for batangmini at (480,248), giving the offset (-74,-50).
        batang.setBo(batangmini.getX()-batang.getX(),
                     batangmini.getY()-batang.getY());
        batang.scale = scale;
        batang.benda = benda;
    }
    
    public void cekVideo()
    {
        
    }
    
    public void addTombolVideo()
    {
        addObject(btnhide,200,getHeight()-60);
    }
    
    public void hideTombolVideo()
    {
        btnhide.setLocation(-1000,-1000);
        this.removeObject(btnhide);
    }
    
    public int getCount()
    {
        return count;
    }
    
    public void changeObject()
    {
        count++;
        // Wraps after 14, so count runs from 0 to 14 over fifteen images.
        if (count > 14)
            count = 0;
        
        Random rand = new Random();
        // ratio lies in [0.75, 1.0). For example, 0.8 at count 1 scales mur1.png to 80% and sets
        // ukuranbenda to 9.2*0.8 = 7.36.
        double ratio = 0.75+0.25*rand.nextDouble();
        
        if (count == 0)
        {
            benda.change(new GreenfootImage("bolabesi.png"),ratio);
            ukuranbenda = 6.315*ratio;
        }
        else if (count==1)
        {
            benda.change(new GreenfootImage("mur1.png"),ratio);
            ukuranbenda = 9.2*ratio;
        }
        else if (count==2)
        {
            benda.change(new GreenfootImage("mur2.png"),ratio);
            ukuranbenda = 12.85*ratio;
        }
        else if (count==3)
        {
            benda.change(new GreenfootImage("baterai.png"),ratio);
            ukuranbenda = 7.3*ratio;
        }
        else if (count==4)
        {
            benda.change(new GreenfootImage("screws3.png"),ratio);
            ukuranbenda = 12.85*ratio;
        }
        else if (count==5)
        {
            benda.change(new GreenfootImage("paku.png"),ratio);
            ukuranbenda = 13.0*ratio;
        }
        else if (count==6)
        {
            benda.change(new GreenfootImage("batu.png"),ratio);
            ukuranbenda = 13.0*ratio;
        }
        else if (count==7)
        {
            benda.change(new GreenfootImage("busi.png"),ratio);
            ukuranbenda = 13.0*ratio;
        }
        else if (count==8)
        {
            benda.change(new GreenfootImage("gembok.png"),ratio);
            ukuranbenda = 13.0*ratio;
        }
        else if (count==9)
        {
            benda.change(new GreenfootImage("gotri.png"),ratio);
            ukuranbenda = 13.0*ratio;
        }
        else if (count==10)
        {
            benda.change(new GreenfootImage("resistor.png"),ratio);
            ukuranbenda = 13.0*ratio;
        }
        else if (count==11)
        {
            benda.change(new GreenfootImage("kompas.png"),ratio);
            ukuranbenda = 13.0*ratio;
        }
        else if (count==12)
        {
            benda.change(new GreenfootImage("uang.png"),ratio);
            ukuranbenda = 13.0*ratio;
        }
        else if (count==13)
        {
            benda.change(new GreenfootImage("golf.png"),ratio);
            ukuranbenda = 13.0*ratio;
        }
        else if (count==14)
        {
            benda.change(new GreenfootImage("gerigi.png"),ratio);
            ukuranbenda = 13.0*ratio;
        }
        cekVideo();
    }
    
    /**
     * The value changes as soon as changeObject runs, while Benda shows the new image only after
     * its animation turns back, so the answer matches the visible object once the swap is done.
     */
    public double getAnswer()
    {
        if (benda != null)
            return ukuranbenda;
        else
            return 0.0;
    }
    
    public void callEdugameapp()
    {
        
    }
    
    public void playVideo()
    {
        
    }

    public boolean isADAVIDEO() {
        return ADAVIDEO;
    }

    public void setADAVIDEO(boolean ADAVIDEO) {
        this.ADAVIDEO = ADAVIDEO;
    }
}
