/*
 * Packs an RGB colour into one opaque ARGB int for the image paint.
 */
package com.velterex.greenfoot;

public class Color
{
    final int argb;

    public Color(int r, int g, int b)
    {
        argb = android.graphics.Color.rgb(r, g, b);
    }
}
