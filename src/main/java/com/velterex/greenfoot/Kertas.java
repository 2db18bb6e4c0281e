package com.velterex.greenfoot;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The view that holds one World: while resumed it runs the world's act steps on the main looper,
 * draws the actors in the order they were added and turns touches into Greenfoot's mouse state.
 */
public class Kertas extends View
{
    /**
     * Time between two act steps, in milliseconds.
     */
    static final int STEP = 20;

    private World world;
    private int modeRataan;
    private float skala = 1, geserX, geserY;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loop = new Runnable() {
        public void run()
        {
            act();
            invalidate();
            handler.postDelayed(this, STEP);
        }
    };

    public Kertas(Context context)
    {
        super(context);
        GreenfootImage.assets = context.getApplicationContext().getAssets();
    }

    public World getWorld()
    {
        return world;
    }

    public void setWorld(World world)
    {
        this.world = world;
        invalidate();
    }

    /**
     * Mode 1 scales the world to fit the view, centred; any other mode shows it unscaled.
     */
    public void setModeRataan(int mode)
    {
        modeRataan = mode;
    }

    /**
     * Recomputes how the world maps onto the view. Drawing and touches call it too, as the view
     * and the world may change size at any time.
     */
    public void setBoundScreen()
    {
        if (world == null || world.getWidth() <= 0 || world.getHeight() <= 0) return;
        skala = modeRataan == 1 ? Math.min((float) getWidth() / world.getWidth(), (float) getHeight() / world.getHeight()) : 1;
        geserX = (getWidth() - world.getWidth() * skala) / 2;
        geserY = (getHeight() - world.getHeight() * skala) / 2;
    }

    public void resume()
    {
        if (running) return;
        running = true;
        handler.postDelayed(loop, STEP);
    }

    public void pause()
    {
        running = false;
        handler.removeCallbacks(loop);
    }

    /**
     * One act step: every actor now in the world acts once.
     */
    void act()
    {
        if (world == null) return;
        Greenfoot.nextStep();
        for (Actor actor : new ArrayList<Actor>(world.actors)) {
            if (actor.world == world) actor.act();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawColor(android.graphics.Color.WHITE);
        if (world == null) return;
        setBoundScreen();
        canvas.translate(geserX, geserY);
        canvas.scale(skala, skala);
        for (Actor actor : world.actors) {
            GreenfootImage image = actor.getImage();
            if (image != null)
                canvas.drawBitmap(image.bitmap, actor.getX() - image.getWidth() / 2, actor.getY() - image.getHeight() / 2, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (world == null) return false;
        setBoundScreen();
        int x = Math.round((event.getX() - geserX) / skala);
        int y = Math.round((event.getY() - geserY) / skala);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Greenfoot.press(actorAt(x, y), x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                Greenfoot.move(x, y);
                break;
            case MotionEvent.ACTION_UP:
                Greenfoot.release(x, y);
                break;
        }
        return true;
    }

    /**
     * The topmost actor whose image is drawn, not transparent, at x, y.
     */
    private Actor actorAt(int x, int y)
    {
        for (int i = world.actors.size() - 1; i >= 0; i--) {
            Actor actor = world.actors.get(i);
            GreenfootImage image = actor.getImage();
            if (image == null) continue;
            int ix = x - actor.getX() + image.getWidth() / 2, iy = y - actor.getY() + image.getHeight() / 2;
            if (ix >= 0 && iy >= 0 && ix < image.getWidth() && iy < image.getHeight() && image.bitmap.getPixel(ix, iy) >>> 24 != 0)
                return actor;
        }
        return null;
    }
}
