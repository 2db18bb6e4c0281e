/*
 * Drives Kertas, World and Greenfoot directly under Robolectric with native graphics, so pixel
 * alpha reads are real. setUp lays out a view around a small world, and touch sends synthetic
 * motion events through onTouchEvent. The tests call kertas.act by hand instead of the posted
 * loop, so each one picks exactly which step sees which event. Probe records, step by step, what
 * Greenfoot reported for it.
 */
package com.velterex.greenfoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules the jobs rest on: which actor a touch hits, where it lands in the world, and when it
 * is a click or a drag.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GreenfootTest {
    private Kertas kertas;
    private World world;

    /** Counts what it was told in each step. */
    static class Probe extends Actor {
        String seen = "";

        /**
         * The top half is opaque black and the bottom half stays transparent, so only the top half
         * can be touched.
         */
        Probe(int size) {
            GreenfootImage image = new GreenfootImage(size, size);
            image.setColor(new Color(0, 0, 0));
            image.fillRect(0, 0, size, size / 2);
            setImage(image);
        }

        public void act() {
            // One character per step: c, d or e for each event this step reports, then a dot.
            seen += (Greenfoot.mouseClicked(this) ? "c" : "") + (Greenfoot.mouseDragged(this) ? "d" : "")
                    + (Greenfoot.mouseDragEnded(this) ? "e" : "") + ".";
        }
    }

    @Before
    public void setUp() {
        // A 300 x 100 view shows a 100 x 50 world twice as large, 50 pixels from the left.
        kertas = new Kertas(RuntimeEnvironment.getApplication());
        // Mode 1 gives a scale of min(300 / 100, 100 / 50) = 2, a horizontal shift of (300 - 200)
        // / 2 = 50 and a vertical shift of 0.
        world = new World(100, 50, 1, false);
        kertas.setModeRataan(1);
        kertas.setWorld(world);
        // Layout sets the view size that setBoundScreen reads on every touch.
        kertas.layout(0, 0, 300, 100);
    }

    private void touch(int action, int x, int y) {
        kertas.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchesLandInWorldUnits() {
        // (150 - 50) / 2 = 50 and (40 - 0) / 2 = 20.
        touch(MotionEvent.ACTION_DOWN, 150, 40);
        assertEquals(50, Greenfoot.getMouseInfo().getX());
        assertEquals(20, Greenfoot.getMouseInfo().getY());
    }

    @Test
    public void aTapClicksOnceAndAMoveDragsUntilLifted() {
        Probe probe = new Probe(20);
        // The probe covers x 40 to 59 and y 15 to 34, so world point 50, 20 lands on its opaque
        // half at pixel 10, 5.
        world.addObject(probe, 50, 25);
        touch(MotionEvent.ACTION_DOWN, 150, 40);
        touch(MotionEvent.ACTION_UP, 150, 40);
        // The first step reports the click and the second nothing. A press alone reports nothing,
        // so the third step is empty as well.
        kertas.act();
        kertas.act();
        touch(MotionEvent.ACTION_DOWN, 150, 40);
        kertas.act();
        // 160 maps to 55, a change of position, so the press becomes a drag. A step after a real
        // move reports d; the step after no move reports nothing.
        touch(MotionEvent.ACTION_MOVE, 160, 40);
        kertas.act();
        touch(MotionEvent.ACTION_MOVE, 170, 40);
        kertas.act();
        kertas.act();
        // Lifting at 60, where the finger already is, adds no move, but since it moved earlier the
        // next step reports the drag end.
        touch(MotionEvent.ACTION_UP, 170, 40);
        kertas.act();
        kertas.act();
        assertEquals("c...d.d..e..", probe.seen);
        assertEquals(60, Greenfoot.getMouseInfo().getX());
    }

    @Test
    public void theTopmostDrawnActorIsHit() {
        Probe below = new Probe(20), above = new Probe(20);
        world.addObject(below, 50, 35);
        world.addObject(above, 50, 20);
        // Adding an actor that is already in the world only moves it, so the order stays below,
        // then above, and above stays on top.
        world.addObject(below, 50, 35);
        assertEquals(2, world.actors.size());
        // above's opaque upper half stands over nothing; its transparent lower half over below's
        // opaque upper half.
        touch(MotionEvent.ACTION_DOWN, 150, 30);
        // World point 50, 15 is above's opaque pixel 10, 5. World point 50, 27 is above's
        // transparent pixel 10, 17, so the search goes on to below's opaque pixel 10, 2.
        touch(MotionEvent.ACTION_UP, 150, 30);
        kertas.act();
        touch(MotionEvent.ACTION_DOWN, 150, 54);
        touch(MotionEvent.ACTION_UP, 150, 54);
        kertas.act();
        assertEquals("c..", above.seen);
        assertEquals(".c.", below.seen);
    }

    @Test
    public void removingAnActorOutsideTheWorldDoesNoHarm() {
        Probe probe = new Probe(10);
        // Removing an actor that is not in the list leaves its world field as it was.
        world.removeObject(probe);
        world.addObject(probe, 1, 2);
        world.removeObject(probe);
        assertNull(probe.getWorld());
        assertEquals(0, world.actors.size());
    }

    @Test
    public void isDoubleFallsBackOnBadText() {
        assertEquals(6.5, MainSudut.isDouble(" 6.5 ", 0), 0);
        // parseDouble accepts neither a comma nor a lone dot, so both fall back to the default;
        // the surrounding spaces in the first case are trimmed away.
        assertEquals(0, MainSudut.isDouble("6,5", 0), 0);
        assertEquals(-1, MainSudut.isDouble(".", -1), 0);
    }
}
