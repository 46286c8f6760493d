/*
 * Robolectric tests that drive ClockActivity through its launcher intent, options menu, keys,
 * language dialog and accelerometer. They check the stored preferences, the activities it starts
 * and the pixels of the face it draws. preferences() opens the same file the activity writes, so
 * stored values can be read back. select and press are package-visible statics so InfoActivityTest
 * can reuse them. ShadowDeviceSensorManager applies only to the test that names it in its Config.
 */
package com.altania.clocktwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.altania.clocktwo.Constants;
import com.altania.clocktwo.R;
import com.altania.clocktwo.service.ClockService;
import com.altania.clocktwo.view.ClockImageView;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.PREF_FILE_QLOCKTWO, Context.MODE_PRIVATE);
    }

    /** Starts ClockActivity with the intent that the launcher sends for the manifest's MAIN activity. */
    private static ClockActivity start() {
        // Resolving the launch intent checks that the manifest makes ClockActivity the launcher
        // entry; setup then brings the activity to the resumed, visible state.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ClockActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(ClockActivity.class, launch).setup().get();
    }

    private static ClockImageView clockView(Activity activity) {
        // The clock view is expected as the first child of the content frame; otherwise the cast
        // fails.
        return (ClockImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Picks an item of the activity's inflated options menu. */
    static void select(Activity activity, int itemId) {
        // The assert requires the activity to report the item as handled.
        assertTrue(activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(itemId)));
        // Idling the main looper runs work the selection posted, such as showing a dialog or
        // starting an activity, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a key press, down and up, through the activity's window. */
    static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void launcherStartsTheClockAndStoresTheDeviceLanguage() {
        ClockActivity activity = start();

        assertNotNull(clockView(activity));
        // After launch, the activity has stored the device language.
        assertEquals(Locale.getDefault().getLanguage(),
                preferences().getString(Constants.PREF_LANGUAGE, null));
    }

    /**
     * Draws the view and checks every cell of its face: lit, copied from the on image, exactly
     * where ClockService names the cells for the moment drawn.
     */
    private static void assertDrawsCellsOf(ClockImageView view, int clockMode) {
        // The expected cells come from a new service built for the stored language, the same input
        // the view used.
        ClockService clockService = new ClockService(preferences().getString(Constants.PREF_LANGUAGE, null));
        List<Integer> cells;
        LocalTime before;
        // The view reads the clock itself while drawing. The loop therefore repeats until the
        // cells for the moments just before and just after the draw agree, discarding draws that
        // straddle a change of second or minute.
        do {
            before = LocalTime.now();
            // The 100 by 100 canvas is only a draw target; the check reads the view's own face
            // bitmap.
            view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
            cells = clockService.getCells(before, clockMode);
        } while (!cells.equals(clockService.getCells(LocalTime.now(), clockMode)));

        Bitmap clock = view.getMatrixClock();
        int width = clock.getWidth() / 13;
        int height = clock.getHeight() / 12;
        // Corner order mirrors cellRect: 111 top left, 112 top right, 113 bottom right, 114 bottom
        // left.
        int[][] corners = {{0, 0}, {12, 0}, {12, 11}, {0, 11}};
        for (int cell = 1; cell <= 114; cell++) {
            // Example: cell 111 takes corners[0], column 0 and row 0; cell 23 gives column 1 and
            // row 3.
            int column = cell <= 110 ? (cell - 1) % 11 + 1 : corners[cell - 111][0];
            int row = cell <= 110 ? (cell - 1) / 11 + 1 : corners[cell - 111][1];
            int x = column * width + width / 2;
            int y = row * height + height / 2;
            // Each cell's centre pixel must match the on image if lit and the off image otherwise,
            // so both stray and missing cells fail.
            Bitmap expected = cells.contains(cell) ? view.getMatrixOn() : view.getMatrixOff();
            assertEquals("cell " + cell + " at " + before, expected.getPixel(x, y), clock.getPixel(x, y));
        }
    }

    /**
     * NATIVE graphics mode gives the bitmaps real pixels, which the comparisons need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockLightsTheCellsOfTheTimeAndTheModeMenuSwitchesToSeconds() {
        ClockActivity activity = start();
        ClockImageView view = clockView(activity);
        assertDrawsCellsOf(view, Constants.MODE_TIME);

        // The mode item toggles: the first pick stores MODE_SECONDS and the second returns to
        // MODE_TIME.
        select(activity, R.id.menu_mode);
        assertEquals(Constants.MODE_SECONDS, preferences().getInt(Constants.PREF_CLOCK_MODE, -1));
        assertDrawsCellsOf(view, Constants.MODE_SECONDS);

        select(activity, R.id.menu_mode);
        assertDrawsCellsOf(view, Constants.MODE_TIME);
    }

    @Test
    public void destroyClearsTheThreeImagesAndStopsTheClockThread() throws InterruptedException {
        // The activity is built without a launch intent and destroyed right after setup, so the
        // checks see the state after destruction.
        ClockActivity activity = Robolectric.buildActivity(ClockActivity.class).setup().destroy().get();
        ClockImageView view = clockView(activity);

        assertNull(view.getMatrixClock());
        assertNull(view.getMatrixOff());
        assertNull(view.getMatrixOn());

        // A tick sent just before the stop is run; a running thread sends another within a second.
        Thread.sleep(100);
        // Idling runs the queued tick, and the 1100 ms wait exceeds the one second a running
        // thread would take to queue the next.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1100);
        assertFalse(activity.ClockViewUpdateHandler.hasMessages(ClockActivity.SECOND_PASSED));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void languageDialogStoresTheChoiceAndRestartsTheClockWithItsFace() {
        ClockActivity activity = start();
        select(activity, R.id.menu_language);
        // select has already idled the looper, so the language dialog is the latest one shown.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("Deutsch", "English"), Arrays.asList(dialog.getItems()));

        // Item 0 is Deutsch. Picking it stores "de", finishes this activity and starts a new one,
        // whose intent is replayed below.
        dialog.clickOnItem(0);
        assertEquals("de", preferences().getString(Constants.PREF_LANGUAGE, null));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        ClockActivity german = Robolectric.buildActivity(ClockActivity.class, restart).setup().get();
        Bitmap germanOn = BitmapFactory.decodeResource(german.getResources(), R.drawable.de_on);
        // Matching one pixel of the view's on image with the German resource shows that the
        // restarted clock loaded the German face.
        assertEquals(germanOn.getPixel(0, 0), clockView(german).getMatrixOn().getPixel(0, 0));

        select(german, R.id.menu_language);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("en", preferences().getString(Constants.PREF_LANGUAGE, null));
        assertEquals(ClockActivity.class.getName(),
                shadowOf(german).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anyLanguageCodeButGermanIsStoredAsEnglish() {
        ClockActivity activity = start();
        // Each round stores "de" first, so ending at "en" is a real change; "fr", the empty string
        // and null must all end as "en".
        for (String language : new String[]{"fr", "", null}) {
            activity.changeLanguage("de");
            activity.changeLanguage(language);
            // The input is the assert message, so a failure names it.
            assertEquals(language, "en", preferences().getString(Constants.PREF_LANGUAGE, null));
        }
    }

    /** Like a device, refuses to register a listener that is already registered for the sensor. */
    @Implements(className = "android.hardware.SystemSensorManager")
    public static class ShadowDeviceSensorManager extends ShadowSensorManager {
        @Implementation
        @Override
        protected boolean registerListener(SensorEventListener listener, Sensor sensor, int rate) {
            // When the pair is already registered, super is never called and false is returned.
            return !hasListener(listener, sensor) && super.registerListener(listener, sensor, rate);
        }
    }

    @Test
    @Config(shadows = ShadowDeviceSensorManager.class)
    public void shakeTogglesTheModeOnceInTwoSeconds() throws InterruptedException {
        SensorManager sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // The accelerometer is added before start so the activity can find it when registering.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        start();

        float[] still = {0, 0, 0};
        float[] moved = {100, 0, 0};
        // The first reading only sets the start. A change of 100 within a second counts as a
        // shake; the shake right after it is within two seconds, the last one is not.
        float[][] readings = {still, moved, still, still, moved};
        // Every event has timestamp 0, so only these sleeps space the readings. Reading 1 comes
        // 150 ms in, changes by 100 and toggles to MODE_SECONDS. Reading 2, 150 ms later, changes
        // by 100 again but falls within two seconds of that toggle. Reading 3 comes 2000 ms later
        // with no change. Reading 4 changes by 100 about 2300 ms after the toggle and switches
        // back to MODE_TIME.
        long[] waits = {150, 150, 150, 2000, 150};
        int[] modes = {Constants.MODE_TIME, Constants.MODE_SECONDS, Constants.MODE_SECONDS,
                Constants.MODE_SECONDS, Constants.MODE_TIME};
        for (int i = 0; i < readings.length; i++) {
            Thread.sleep(waits[i]);
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(readings[i]).setTimestamp(0).build());
            // MODE_TIME is the default, so an unset mode reads as time.
            assertEquals("reading " + i, modes[i], preferences().getInt(Constants.PREF_CLOCK_MODE, Constants.MODE_TIME));
        }
    }

    @Test
    public void exitMenuAndHomeKeyFinishTheClockAndBackKeyLeavesItOpen() {
        ClockActivity activity = start();
        // Back must leave the clock running, while Home finishes it.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());

        press(activity, KeyEvent.KEYCODE_HOME);
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first is already finishing.
        ClockActivity exited = start();
        select(exited, R.id.menu_exit);
        assertTrue(exited.isFinishing());
    }
}
