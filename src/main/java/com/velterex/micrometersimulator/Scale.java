package com.velterex.micrometersimulator;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * The magnified view of the sleeve and the thimble at the datum line: the sleeve's mm marks above
 * the line and its half-mm marks below, up to the thimble's edge, and the thimble's 50 divisions of
 * 0.01 mm, the one on the line showing the hundredths of the reading.
 */
public class Scale extends Actor
{
    private static final int LEBAR = 300, TINGGI = 160, TEPI = 200, DATUM = 80;
    /** Pixels per mm on the sleeve, and per division on the thimble. */
    private static final int MM = 40, BAGIAN = 8;

    double bacaan;

    public void addedToWorld(World w)
    {
        setBacaan(bacaan);
    }

    /**
     * Draws the scales for a reading in mm.
     */
    public void setBacaan(double mm)
    {
        bacaan = mm;
        GreenfootImage image = new GreenfootImage(LEBAR, TINGGI);
        image.setColor(new Color(235,235,235));
        image.fill();
        image.setColor(new Color(200,150,50));
        image.fillRect(TEPI, 0, LEBAR-TEPI, TINGGI);
        image.setColor(new Color(0,0,0));
        image.drawLine(0, DATUM, TEPI, DATUM);
        image.drawLine(TEPI, 0, TEPI, TINGGI);
        for (int k = 0; k <= Batang.MAKS; k++)
        {
            int x = (int) Math.round(TEPI-(mm-k)*MM);
            if (x >= 0 && x <= TEPI)
            {
                image.drawLine(x, DATUM, x, DATUM-20);
                if (k%5 == 0) image.drawStringCentered(""+k, x, DATUM-32);
            }
            x += MM/2;
            if (x >= 0 && x <= TEPI) image.drawLine(x, DATUM, x, DATUM+12);
        }
        double bagian = mm*100%50;
        for (int j = (int) bagian-10; j <= (int) bagian+10; j++)
        {
            int y = (int) Math.round(DATUM+(bagian-j)*BAGIAN);
            int angka = (j%50+50)%50;
            image.drawLine(TEPI, y, TEPI+(angka%5 == 0 ? 30 : 18), y);
            if (angka%5 == 0) image.drawStringCentered(""+angka, TEPI+50, y);
        }
        setImage(image);
    }
}
