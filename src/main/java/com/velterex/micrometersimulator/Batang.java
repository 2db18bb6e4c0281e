package com.velterex.micrometersimulator;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * The frame with the anvil and the sleeve. It stays where it is and keeps the opening between the
 * anvil and the spindle, moving the spindle and the thimble from their closed offsets.
 */
public class Batang extends Actor
{
    /**
     * World units per millimetre. The objects' images are drawn to the same scale.
     */
    public static final double SKALA = 10;
    public static final double MAKS = 25;

    public Pegangan2 pegangan;
    public BatangMini batangmini;
    public Scale scale;
    public Benda benda;
    private int pox, poy, box, boy;

    public void addedToWorld(World w)
    {
        setImage(new GreenfootImage("batang.png"));
    }

    /**
     * Offsets of the thimble and the spindle from the frame while the micrometer is closed.
     */
    public void setPo(int dx, int dy)
    {
        pox = dx;
        poy = dy;
    }

    public void setBo(int dx, int dy)
    {
        box = dx;
        boy = dy;
    }

    /**
     * Moves the thimble towards x. The opening follows, within 0 to 25 mm; with the object in the
     * jaws the spindle stops on it and presses it against the anvil.
     */
    public void geser(int x)
    {
        double bukaan = Math.max(0, Math.min(MAKS, (x-getX()-pox)/SKALA));
        // The spindle's face, closed, is the anvil's face.
        int landasan = getX()+box-batangmini.getImage().getWidth()/2;
        double ukuran = ((Latar) getWorld()).getAnswer();
        if (bukaan < ukuran && Math.abs(benda.getY()-getY()-boy) < benda.getImage().getHeight()/2
                && benda.getX() > landasan && benda.getX() < landasan+MAKS*SKALA)
        {
            bukaan = ukuran;
            benda.setLocation((int) Math.round(landasan+ukuran*SKALA/2), benda.getY());
        }
        int d = (int) Math.round(bukaan*SKALA);
        batangmini.setLocation(getX()+box+d, getY()+boy);
        pegangan.setLocation(getX()+pox+d, getY()+poy);
        scale.setBacaan(bukaan);
    }
}
