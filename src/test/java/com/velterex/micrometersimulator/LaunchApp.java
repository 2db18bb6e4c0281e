/*
 * Shared launch and input helpers for the app tests. launch follows the manifest's launcher intent
 * through SplashScreen to MainActivity. steps advances the main looper's clock so that the Kertas
 * loop runs. touch, tap and drag send motion events to the Kertas inside the id_kertas container,
 * and field reads private state by reflection. MainActivityTest imports these statically, and
 * start is the only test here.
 */
package com.velterex.micrometersimulator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velterex.greenfoot.Kertas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the app as Android does: the launcher activity from the manifest, then the activity it
 * opens, in the orientation that one asks for. Run alone, it lets the world run for a second and
 * saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w460dp-h817dp")
public class LaunchApp {

    /**
     * setup drives the splash through create, start and resume. The controller for MainActivity is
     * returned so that tests can pause, resume or change its configuration.
     */
    static ActivityController<MainActivity> launch() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = pm.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        // The splash starts MainActivity and finishes in onCreate. The shadow only records that
        // intent, so the activity is built from it here.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityInfo info = pm.getActivityInfo(next.getComponent(), 0);
        // The qualifiers must change before MainActivity is built so that it is created in the
        // orientation its manifest entry asks for. The start test expects the screen to be 817
        // pixels wide, the long side of the configured 460 by 817 dp screen.
        if (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) RuntimeEnvironment.setQualifiers("+land");
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> main = (ActivityController<MainActivity>) Robolectric.buildActivity(activityClass(next), next);
        return main.setup();
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        ComponentName c = intent.getComponent();
        // Resolves the class named by the intent's component; asSubclass throws ClassCastException
        // if that class is not an Activity.
        return Class.forName(c.getClassName()).asSubclass(Activity.class);
    }

    /** Lets the world run n act steps. */
    static void steps(int n) {
        // 20 ms per step matches Kertas.STEP. Idling runs each delayed post that falls due, and
        // the loop reposts itself 20 ms later, so n steps give n act calls while the view is
        // resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20L * n));
    }

    /** A touch on the world, whose units are the screen's pixels here. */
    static void touch(Activity activity, int action, int x, int y) {
        ViewGroup lay = activity.findViewById(R.id.id_kertas);
        // Child 0 of the container is the Kertas. The event time and meta state of 0 do not matter
        // to its touch handling.
        lay.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(Activity activity, int x, int y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
        // One step lets the actor see the click, because Greenfoot hands events over only at the
        // start of a step.
        steps(1);
    }

    /** Drags what lies at x0, y0 by the finger's travel to x1, y1. */
    static void drag(Activity activity, int x0, int y0, int x1, int y1) {
        touch(activity, MotionEvent.ACTION_DOWN, x0, y0);
        // A one-pixel move turns the press into a drag. In the step after it, Pegangan2 only
        // records the grab offset.
        touch(activity, MotionEvent.ACTION_MOVE, x0 + 1, y0);
        steps(1);
        // Both moves carry the same +1, so the actor travels x1 - x0 and y1 - y0.
        touch(activity, MotionEvent.ACTION_MOVE, x1 + 1, y1);
        steps(1);
        // Lifting where the last move ended adds no motion, so the following step reports the drag
        // end and not a click.
        touch(activity, MotionEvent.ACTION_UP, x1 + 1, y1);
        steps(1);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // Walks up from the runtime class because getDeclaredField sees only the fields declared
        // in that exact class; actors, for example, is declared in World, not in Latar.
        for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException ex) {
                // After the top class, whose superclass is null, the lookup has failed everywhere
                // and the exception is passed on.
                if (c.getSuperclass() == null) throw ex;
            }
        }
    }

    static Latar latar(Activity activity) {
        ViewGroup lay = activity.findViewById(R.id.id_kertas);
        return (Latar) ((Kertas) lay.getChildAt(0)).getWorld();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch().get();
        // 50 steps of 20 ms make one second of running.
        steps(50);
        View screen = activity.getWindow().getDecorView();
        assertEquals(817, screen.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
