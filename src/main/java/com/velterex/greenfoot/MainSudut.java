package com.velterex.greenfoot;

public class MainSudut
{
    /**
     * Returns the number written in text, or def when the text is not a number.
     */
    public static double isDouble(String text, double def)
    {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }
}
