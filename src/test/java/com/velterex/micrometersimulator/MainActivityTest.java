/*
 * Runs the user-facing flows of MainActivity under Robolectric. Each test launches through
 * LaunchApp and acts through menu items, drawer items, dialog buttons, key events and touches on
 * the world. It then checks dialog titles and texts, actor state read by reflection, started
 * intents and snackbars. Static state in MainActivity and Latar outlives a single test, so
 * resetStatics sets it before each one. Waits are counted in 20 ms act steps.
 */
package com.velterex.micrometersimulator;

import static com.velterex.micrometersimulator.LaunchApp.drag;
import static com.velterex.micrometersimulator.LaunchApp.field;
import static com.velterex.micrometersimulator.LaunchApp.latar;
import static com.velterex.micrometersimulator.LaunchApp.launch;
import static com.velterex.micrometersimulator.LaunchApp.steps;
import static com.velterex.micrometersimulator.LaunchApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.velterex.greenfoot.Actor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Each job as a user does it, through the app as it starts. The world is 817 x 460 units on an
 * 817 x 460 screen, so a world unit is a pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w460dp-h817dp")
public class MainActivityTest {

    @Before
    public void resetStatics() throws Exception {
        // Statics keep their values from one test to the next in the same process, so each test
        // starts unpaid, with a count of 0 and a total score of 0.
        MainActivity.DIBELI = false;
        setStatic(Latar.class, "count", 0);
        setStatic(MainActivity.class, "TotalScore", 0.0);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        // setAccessible opens the field whatever its access; set with a null owner works only for
        // static fields.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static AlertDialog dialog() {
        // The latest dialog built is returned even after it has been dismissed, so tests check
        // isShowing where that matters.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(AlertDialog d) {
        // alertTitle is the title view of the appcompat alert dialog.
        return ((TextView) d.findViewById(R.id.alertTitle)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // One step runs whatever the click posted to the main looper, such as the next dialog.
        steps(1);
    }

    /**
     * performIdentifierAction runs the navigation item's handler as a tap on the item would, and
     * one step then lets posted work run.
     */
    private static void drawerItem(MainActivity a, int id) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        steps(1);
    }

    private static String snackbar(MainActivity a) {
        // Ten steps, or 200 ms, let the snackbar be added to the decor view before its text is
        // read.
        steps(10);
        return text(a.getWindow().getDecorView(), R.id.snackbar_text);
    }

    private static void submit(MainActivity a, String reading) {
        // The text is typed into the input dialog that the check item opens, and positive submits
        // it.
        shadowOf(a).clickMenuItem(R.id.checkin);
        ((EditText) dialog().findViewById(R.id.insert_result)).setText(reading);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void startShowsTheRunningWorld() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity a = controller.get();
        // The world is shown full screen.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Latar latar = latar(a);
        assertEquals(817, latar.getWidth());
        assertEquals(460, latar.getHeight());
        // Each of the five micrometer parts belongs to this world.
        for (String part : new String[] {"batang", "batangmini", "pegangan2", "scale", "benda"})
            assertSame(latar, ((Actor) field(latar, part)).getWorld());
        controller.configurationChange(a.getResources().getConfiguration());

        // The act loop runs while resumed: the object slides after a change.
        Actor benda = field(latar, "benda");
        latar.changeObject();
        // While the activity is paused the loop does not run, so ten steps leave the object at
        // 208. After resume, the steps move it left.
        controller.pause();
        steps(10);
        assertEquals(208, benda.getX());
        controller.resume();
        steps(10);
        assertTrue(benda.getX() < 208);

        // A second launch takes the world view over: the first container ends empty, and the
        // Kertas in the second container belongs to the new activity.
        MainActivity second = launch().get();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.id_kertas)).getChildCount());
        assertSame(second, ((ViewGroup) second.findViewById(R.id.id_kertas)).getChildAt(0).getContext());
    }

    @Test
    public void dragMovesTheObjectByTheFingersTravel() throws Exception {
        MainActivity a = launch().get();
        Actor benda = field(latar(a), "benda");
        drag(a, 200, 125, 300, 175);
        // The object starts at 208, 130, so a travel of 100 by 50 puts it at 308, 180.
        assertEquals(308, benda.getX());
        assertEquals(180, benda.getY());
    }

    @Test
    public void thimbleMeasuresTheObjectInTheJaws() throws Exception {
        MainActivity a = launch().get();
        Latar latar = latar(a);
        Actor spindle = field(latar, "batangmini"), thimble = field(latar, "pegangan2");
        Scale scale = field(latar, "scale");
        // 524 is the closed thimble's x. A 400-unit travel asks for 40 mm, which geser clamps to
        // MAKS, 25 mm, so the thimble ends 25 * SKALA = 250 units to the right.
        drag(a, 524, 276, 924, 276);
        assertEquals(25.0, scale.bacaan, 0);
        assertEquals(524 + 250, thimble.getX());
        // Dragging back 400 units clamps the opening to 0, which puts the spindle at its closed
        // place, 376.
        drag(a, 774, 276, 374, 276);
        assertEquals(0.0, scale.bacaan, 0);
        assertEquals(376, spindle.getX());

        // Opens to 20 mm, carries the object from 208, 130 into the jaws, then closes. The spindle
        // stops on the object, so the reading equals the answer. With the first answer of 6.315 mm
        // shown in checkScoresTheReading, 63.15 units round to 63.
        drag(a, 524, 276, 724, 276);
        drag(a, 208, 130, 300, 278);
        drag(a, 724, 276, 324, 276);
        assertEquals(latar.getAnswer(), scale.bacaan, 0);
        assertEquals(376 + 63, spindle.getX());
    }

    @Test
    public void changeObjectShowsTheNextObjectAndSometimesOffersTheAd() throws Exception {
        MainActivity a = launch().get();
        Latar latar = latar(a);
        Actor benda = field(latar, "benda"), button = null;
        // actors is World's package-private list, so it is read through field, and the button is
        // picked by its exact class.
        for (Object actor : (List<?>) field(latar, "actors"))
            if (actor.getClass() == BtnClick.class) button = (Actor) actor;
        // 667, 400 hits the change button. After the tap's step its image is 144 wide; the object
        // changes only on the 19th step after that, when the image is 160 wide.
        tap(a, 667, 400);
        assertEquals(144, button.getImage().getWidth());
        steps(18);
        assertEquals(0, latar.getCount());
        steps(1);
        assertEquals(1, latar.getCount());
        assertEquals(160, button.getImage().getWidth());
        // 92 is 9.2 mm times SKALA, so once the object has settled its image is answer * SKALA
        // wide: for an answer of 8.0 mm, 92 * 8.0 / 9.2 = 80.
        double ratio = latar.getAnswer() / 9.2;
        assertTrue(ratio >= 0.75 && ratio < 1);
        steps(200);
        assertEquals(92 * ratio, benda.getImage().getWidth(), 1);
        assertTrue(benda.getX() > 70);

        boolean offered = false;
        // The offer comes only on some changes, so up to 40 clicks are tried until a showing
        // dialog carries that title.
        for (int i = 0; i < 40 && !offered; i++) {
            shadowOf(a).clickMenuItem(R.id.change_objects);
            offered = ShadowDialog.getLatestDialog() != null && dialog().isShowing() && title(dialog()).equals("Advertisement");
        }
        assertTrue(offered);
    }

    @Test
    public void checkScoresTheReading() throws Exception {
        MainActivity a = launch().get();
        shadowOf(a).clickMenuItem(R.id.checkin);
        AlertDialog input = dialog();
        assertEquals("Your Measurement Result:", title(input));
        // Confirming with the field empty keeps the same input dialog open.
        press(input, DialogInterface.BUTTON_POSITIVE);
        assertSame(input, dialog());

        // Against the answer 6.315, the error is 0.015 and the score 2 - 0.015 = 1.985. As this is
        // the first reading, the total is the same.
        submit(a, "6.3");
        AlertDialog score = dialog();
        assertEquals("Scoring", title(score));
        View board = score.findViewById(R.id.realanswer).getRootView();
        assertEquals("6.3", text(board, R.id.youranswer));
        assertEquals("6.315", text(board, R.id.realanswer));
        assertEquals("0.015", text(board, R.id.error_result));
        assertEquals("1.985", text(board, R.id.scores));
        assertEquals("1.985", text(board, R.id.allscores));
        assertEquals("Average", text(board, R.id.grade));
        // 5 is 1.315 off and scores 0.685, so the total becomes 1.985 + 0.685 = 2.67.
        submit(a, "5");
        assertEquals("Poor", text(dialog().getWindow().getDecorView(), R.id.grade));
        assertEquals("2.67", text(dialog().getWindow().getDecorView(), R.id.allscores));
        // An error of 0.008 grades Good, and an exact reading grades Excellent.
        submit(a, "6.307");
        assertEquals("Good", text(dialog().getWindow().getDecorView(), R.id.grade));
        submit(a, "6.315");
        assertEquals("Excellent", text(dialog().getWindow().getDecorView(), R.id.grade));

        shadowOf(a).clickMenuItem(R.id.checkin);
        // After neutral, the reopened dialog sits at the bottom of its window and its neutral
        // button reads CENTER.
        press(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("CENTER", dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(Gravity.BOTTOM, dialog().getWindow().getAttributes().gravity);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());

        // After a change, an unpaid user gets a different dialog from the check item; once paid,
        // the drawer's try item goes straight to the input dialog.
        latar(a).changeObject();
        shadowOf(a).clickMenuItem(R.id.checkin);
        assertEquals("Checking Measurement", title(dialog()));
        MainActivity.DIBELI = true;
        drawerItem(a, R.id.nav_tryto);
        assertEquals("Your Measurement Result:", title(dialog()));
    }

    @Test
    public void quitEndsTheGameAndReplayStartsAgain() throws Exception {
        MainActivity a = launch().get();
        submit(a, "6.3");
        // Negative on the score dialog opens the end dialog with the total, and positive there
        // replays, after which the count is 1.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog over = dialog();
        assertEquals("End of Game", title(over));
        assertEquals("1.985", text(over.getWindow().getDecorView(), R.id.end_score));
        press(over, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, latar(a).getCount());
        MainActivity.DIBELI = true;
        // A reading of 0 is off by the whole answer, so it scores 2 - answer. The end total equals
        // that score alone, so the replay restarted the total from zero.
        submit(a, "0");
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        String total = text(dialog().getWindow().getDecorView(), R.id.end_score);
        assertEquals(new java.text.DecimalFormat("#.###").format(2 - latar(a).getAnswer()), total);
        // Negative on the end dialog kills the process.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void buyEndsInTheBillingLibrarysAnswer() throws Exception {
        MainActivity a = launch().get();
        drawerItem(a, R.id.nav_buy);
        assertEquals(a.getString(R.string.app_name), title(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Under Robolectric the purchase attempt returns response code 3, which the snackbar
        // reports; a paid user is told so instead.
        assertEquals("Billing Response failed!: 3", snackbar(a));

        MainActivity paid = launch().get();
        MainActivity.DIBELI = true;
        drawerItem(paid, R.id.nav_buy);
        assertEquals("You are paid user!", snackbar(paid));
    }

    @Test
    public void rewardedAdHidesTheAdsButton() throws Exception {
        MainActivity a = launch().get();
        // btnhide starts in the world. A tap at 200, 400 and 19 steps bring up the Hide Ads
        // dialog, whose negative button removes btnhide from the world.
        Actor hide = field(latar(a), "btnhide");
        assertSame(latar(a), hide.getWorld());
        tap(a, 200, 400);
        steps(19);
        assertEquals("Hide Ads", title(dialog()));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(hide.getWorld());

        MainActivity b = launch().get();
        Latar latar = latar(b);
        latar.changeObject();
        shadowOf(b).clickMenuItem(R.id.checkin);
        // After a change, the check dialog's neutral button also leads to the Hide Ads offer.
        // Accepting it removes the button but does not mark the user as paid.
        press(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Hide Ads", title(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(((Actor) field(latar, "btnhide")).getWorld());
        assertFalse(MainActivity.DIBELI);
    }

    @Test
    public void resetConsentAsksThenResets() throws Exception {
        MainActivity a = launch().get();
        shadowOf(a).clickMenuItem(R.id.reset_consent);
        assertEquals("Reset Consent Satus", title(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Consent status reseted!", snackbar(a));
    }

    @Test
    public void exitDialogOffersRatingNoAdsAndExit() throws Exception {
        MainActivity a = launch().get();
        // Back with the drawer closed opens the exit dialog instead of finishing the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = dialog();
        assertTrue(exit.isShowing());
        assertFalse(a.isFinishing());
        exit.findViewById(R.id.rate_us).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("id=com.example.micrometersimulator"));
        assertEquals("Game Mode", exit.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // Negative on the exit dialog leads to a dialog titled with the app name.
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(a.getString(R.string.app_name), title(dialog()));

        MainActivity.DIBELI = true;
        shadowOf(a).clickMenuItem(R.id.try_exit);
        // For a paid user the exit dialog's negative button is gone, and positive kills the
        // process.
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void drawerMenuAndLinks() throws Exception {
        MainActivity a = launch().get();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        a.findViewById(R.id.imageButton).performClick();
        // The drawer's slide advances only when computeScroll is called, so settle steps and calls
        // it 100 times.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back with the drawer open closes the drawer without finishing the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(drawer);
        assertFalse(a.isFinishing());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        a.findViewById(R.id.menu_right_btn).performClick();
        steps(1);
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).isOverflowMenuShowing());

        int[] items = {R.id.nav_privacy, R.id.nav_video, R.id.nav_edugameapp};
        // Each drawer link item starts a view intent with its own address.
        String[] links = {a.getString(R.string.privacyurl), "https://www.youtube.com/watch?v=3kZK83cZbbI", "http://blog.example"};
        for (int i = 0; i < items.length; i++) {
            drawerItem(a, items[i]);
            assertEquals(links[i], shadowOf(a).getNextStartedActivity().getDataString());
        }
        shadowOf(a).clickMenuItem(R.id.review_app);
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        shadowOf(a).clickMenuItem(R.id.our_app);
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        drawerItem(a, R.id.nav_share);
        // Share starts a chooser, and the text of the intent it wraps ends with the package name.
        Intent shared = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(a.getPackageName()));
        // 75, 410 hits a button in the world that opens the blog link 19 steps after the tap.
        tap(a, 75, 410);
        steps(19);
        assertEquals("http://blog.example", shadowOf(a).getNextStartedActivity().getDataString());
    }

    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            steps(1);
            drawer.computeScroll();
        }
    }

    @Test
    public void howToAndAboutShowTheirText() throws Exception {
        MainActivity a = launch().get();
        drawerItem(a, R.id.nav_howto);
        Intent how = shadowOf(a).getNextStartedActivity();
        // The how-to intent carries VIEW_ADS as 0, and a HowActivity built from it shows the
        // how-to text.
        assertEquals(0, how.getIntExtra("VIEW_ADS", -1));
        HowActivity howScreen = Robolectric.buildActivity(HowActivity.class, how).setup().get();
        assertNotNull(howScreen);
        assertTrue(shown(howScreen).startsWith("How to measure"));
        drawerItem(a, R.id.nav_profile);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // About ends its text with the version line.
        assertTrue(shown(about).endsWith("Version : 2.3.4"));
    }

    private static String shown(android.app.Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The first child of the content view is the ScrollView from HowActivity, and its first
        // child is the TextView.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
