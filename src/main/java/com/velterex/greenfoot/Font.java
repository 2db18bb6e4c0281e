package com.velterex.greenfoot;

/**
 * Style (0 plain, 1 bold, 2 italic, 3 both, as android.graphics.Typeface) and size in units.
 */
public class Font
{
    int style;
    final float size;

    Font(int style, float size)
    {
        this.style = style;
        this.size = size;
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    public Font deriveFont(float size)
    {
        return new Font(style, size);
    }
}
