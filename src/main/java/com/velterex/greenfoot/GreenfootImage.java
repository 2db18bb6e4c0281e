/*
 * Wraps a mutable ARGB bitmap that Kertas draws and hit-tests directly. The file constructor
 * decodes an asset and the size constructor makes a blank one. Each drawing method wraps the
 * bitmap in a fresh Canvas and paints with this image's Paint, whose colour setColor sets. The
 * font is kept apart and applied to the Paint only when text is drawn. scale replaces the bitmap,
 * so sizes read after it follow the new one.
 */
package com.velterex.greenfoot;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image of whole units: a file of the app's assets or a blank one to draw on with the current
 * colour and font.
 */
public class GreenfootImage
{
    /**
     * Set by Kertas: where the image files are.
     */
    static AssetManager assets;

    /**
     * Package-private so that Kertas can draw it and read pixel alpha for hits.
     */
    Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Font font = new Font(0, 12);

    /**
     * Loads the asset of exactly this name.
     */
    public GreenfootImage(String file)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Canvas draws only on mutable bitmaps, so a loaded image must be decoded mutable to be
        // drawn on later.
        options.inMutable = true;
        // assets stays null until a Kertas has been constructed, so files can only be loaded after
        // that.
        try (InputStream in = assets.open(file)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException ex) {
            throw new IllegalArgumentException("Could not load image from: " + file, ex);
        }
    }

    public GreenfootImage(int width, int height)
    {
        // A new ARGB_8888 bitmap is fully transparent, so pixels never drawn on are not hit by
        // touches.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public GreenfootImage(GreenfootImage image)
    {
        // Copies the pixels into a new mutable bitmap and takes over the colour and the font.
        bitmap = image.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        paint.setColor(image.paint.getColor());
        font = image.font;
    }

    public int getWidth()
    {
        return bitmap.getWidth();
    }

    public int getHeight()
    {
        return bitmap.getHeight();
    }

    public void scale(int width, int height)
    {
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A null source rect takes the whole bitmap, which is stretched into the new size with
        // filtering.
        new Canvas(scaled).drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        bitmap = scaled;
    }

    public void setColor(Color color)
    {
        paint.setColor(color.argb);
    }

    public void fill()
    {
        new Canvas(bitmap).drawColor(paint.getColor());
    }

    public void fillRect(int x, int y, int width, int height)
    {
        new Canvas(bitmap).drawRect(x, y, x + width, y + height, paint);
    }

    public void drawLine(int x1, int y1, int x2, int y2)
    {
        new Canvas(bitmap).drawLine(x1, y1, x2, y2, paint);
    }

    public Font getFont()
    {
        return font;
    }

    public void setFont(Font font)
    {
        this.font = font;
    }

    /**
     * Draws the text with its middle at x, y.
     */
    public void drawStringCentered(String text, int x, int y)
    {
        paint.setTextSize(font.size);
        paint.setTypeface(Typeface.defaultFromStyle(font.style));
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down by half the text height: an ascent of -11 and a descent of 3 put the
        // baseline at y + 4.
        new Canvas(bitmap).drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
