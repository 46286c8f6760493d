package com.altania.clocktwo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.altania.clocktwo.Constants;
import com.altania.clocktwo.R;
import com.altania.clocktwo.service.ClockService;
import com.altania.clocktwo.view.ClockImageView;

import java.util.Locale;

/**
 * Shows the clock and redraws it once per second from a background thread. A shake toggles between
 * time and seconds mode.
 */
public class ClockActivity extends BaseActivity implements SensorEventListener {

    // Sensor Settings for detecting a shake
    private static final int SHAKE_THRESHOLD = 1000;
    /**
     * Minimum gap between two shake-triggered mode changes, in milliseconds. lastChange starts at
     * 0, so the first shake is always accepted.
     */
    private static final long SHAKE_INTERVAL = 2000;

    // Time Handling and Clock Changes
    /**
     * Starting lastUpdate at -1 lets the first sensor event pass the 100 ms gate.
     */
    private long lastUpdate = -1;
    private long lastChange;

    // Sensor and Shake Detection
    private float x, y, z;
    private float last_x, last_y, last_z;

    // Handler for Message Handling
    protected static final int MINUTE_PASSED = 0;
    protected static final int SECOND_PASSED = 1;
    protected static final int GUI_UPDATE = 2;

    // Clock
    private ClockService clockService;
    private ClockImageView clockView;
    private SensorManager sensorMgr;
    private Sensor accelerometerSensor;
    private Thread clockThread;

    // Preferences
    private SharedPreferences preferences;

    /**
     * Runs on the thread that created the activity, so invalidate is called from the UI thread
     * even when messages come from ClockRunner.
     */
    Handler ClockViewUpdateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MINUTE_PASSED:
                    // Redraws only when the reported second is 0, which is at most once per
                    // minute.
                    if (ClockActivity.this.clockService.getTime().getSecond() == 0) {
                        // every minute update the ClockView
                        ClockActivity.this.clockView.invalidate();
                    }
                    break;

                case SECOND_PASSED:
                    // every second update the ClockView
                    ClockActivity.this.clockView.invalidate();
                    break;

                case GUI_UPDATE:
                    // Update Clock View
                    ClockActivity.this.clockView.invalidate();
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Using Shared Preferences
        preferences = getSharedPreferences(Constants.PREF_FILE_QLOCKTWO, Context.MODE_PRIVATE);
        Editor editor = this.preferences.edit();

        // first call onCreate -> Preferences not in SharedPreferences
        if (!this.preferences.contains(Constants.PREF_LANGUAGE)) {
            // The device language is written only on the first start. From then on the stored
            // value wins, and the default in getString is never used.
            editor.putString(Constants.PREF_LANGUAGE, Locale.getDefault().getLanguage());
            editor.commit();
        }

        String language = this.preferences.getString(Constants.PREF_LANGUAGE,
                Locale.getDefault().getLanguage());

        clockService = new ClockService(language);

        // clockView and clockThread are fresh per instance. These null checks only guard against
        // onCreate running twice on the same object.
        if (clockView == null) {
            clockView = new ClockImageView(getApplicationContext());
        }

        setContentView(clockView);

        //Accelerometer Sensor
        this.registerSensorListener();

        // Start clock thread, but only once
        if (clockThread == null) {
            clockThread = new Thread(new ClockRunner());
        }

        if (!clockThread.isAlive()) {
            clockThread.start();
        }

    }

    /**
     * Register a SensorListener to get the Accelerometer Data
     */
    private void registerSensorListener() {

        // On the emulator no sensor is registered. sensorMgr then stays null, so
        // unregisterSensorListener does nothing. While sensorMgr is set the listener is already
        // registered, and registering it again would fail and remove it.
        if (this.isDevice() && this.sensorMgr == null) {
            this.sensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

            this.accelerometerSensor = this.sensorMgr
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            boolean accelSupported = this.sensorMgr.registerListener(this,
                    this.accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);

            // If registration fails, the listener is removed again and no shake events arrive.
            if (!accelSupported) {
                this.sensorMgr.unregisterListener(this, this.accelerometerSensor);
            }
        }

    }

    /**
     * Creates a Dialog for choice the Language
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        // Dialog Listener for the Button Press
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The item index follows the order of language_dialog_items. Any index other than
                // 0 or 2 selects English.
                switch (which) {

                    case 0:
                        //GERMAN
                        changeLanguage(Locale.GERMAN.getLanguage());
                        break;
                    case 2:
                        //FRENCH
                        changeLanguage(Locale.FRENCH.getLanguage());
                        break;

                    default:
                        //ENGLISH
                        changeLanguage(Locale.ENGLISH.getLanguage());
                        break;
                }
            }
        };

        // Creates Dialog und returns it
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.language_dialog_title)
                .setItems(R.array.language_dialog_items, onClickListener)
                .setInverseBackgroundForced(true).create();

        return alertDialog;

    }

    /**
     * Checks if the App is running on a device or on the Emulator.
     *
     * @return returns true, if Device, otherwise false
     */
    public boolean isDevice() {
        return !("sdk".equals(Build.MODEL)
                || "sdk".equals(Build.PRODUCT) || "generic"
                .equals(Build.DEVICE));
    }

    /**
     * Unregister SensorListener when the Application is paused (not focused)
     */
    @Override
    protected void onPause() {
        // The sensor listener is removed while paused, and onResume registers it again.
        this.unregisterSensorListener();
        super.onPause();
    }

    /**
     * Unregisters the SensorListener
     */
    private void unregisterSensorListener() {

        // sensorMgr is set to null so a second call, or a call after failed registration on the
        // emulator, does nothing.
        if (sensorMgr != null) {
            sensorMgr.unregisterListener(this, accelerometerSensor);
            sensorMgr = null;
        }

    }

    @Override
    protected void onDestroy() {

        //Free the Memory from the Image
        if (clockView != null) {

            // Each image is released and set to null so later reads see null instead of a released
            // object.
            if (clockView.getMatrixClock() != null) {
                clockView.getMatrixClock().recycle();
                clockView.setMatrixClock(null);
            }

            if (clockView.getMatrixOff() != null) {
                clockView.getMatrixOff().recycle();
                clockView.setMatrixOff(null);
            }

            if (clockView.getMatrixOn() != null) {
                clockView.getMatrixOn().recycle();
                clockView.setMatrixOn(null);
            }
        }

        // stop the clock thread, so it no longer holds this activity
        clockThread.interrupt();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is not handled on the clock screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns false without calling the base class, so neither BaseActivity nor Activity
            // handles Back on this screen.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflate the options menu.
        MenuInflater menuInflater = new MenuInflater(getApplication());
        menuInflater.inflate(R.menu.options_main, menu);

        return true;
    }

    @Override
    protected void onRestart() {
        // restart the activity with its original intent
        Intent intent = this.getIntent();
        startActivity(intent);
        finish();

        super.onRestart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {

            case R.id.menu_mode:
                this.changeClockMode();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Changes the clock from mode 0 (time) to mode 1 (seconds)
     */
    private void changeClockMode() {

        // toggle between time mode and seconds mode
        int clockMode = this.preferences.getInt(Constants.PREF_CLOCK_MODE, Constants.MODE_TIME);

        Editor editor = this.preferences.edit();

        // Any value other than MODE_TIME switches back to MODE_TIME.
        if (clockMode == Constants.MODE_TIME) {
            editor.putInt(Constants.PREF_CLOCK_MODE, Constants.MODE_SECONDS);
        } else {
            editor.putInt(Constants.PREF_CLOCK_MODE, Constants.MODE_TIME);
        }

        editor.commit();


        // Forces an immediate redraw so the new mode shows without waiting for the next second
        // tick.
        Message m = new Message();
        m.what = GUI_UPDATE;
        this.ClockViewUpdateHandler.sendMessage(m);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Message m = new Message();
        m.what = GUI_UPDATE;
        this.ClockViewUpdateHandler.sendMessage(m);

        // Accelerometer Sensor
        this.registerSensorListener();
    }

    class ClockRunner implements Runnable {
        @Override
        public void run() {

            // Active the clock thread which redraw the screen every second
            while (!Thread.currentThread().isInterrupted()) {
                Message m = new Message();
                m.what = SECOND_PASSED;

                ClockViewUpdateHandler.sendMessage(m);
                try {
                    // Sleep one second
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //DO NOTHING
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        int type = event.sensor.getType();

        // If Shake was detected, toggle the clock mode
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // get current time
            long curTime = System.currentTimeMillis();
            // only allow one update every 100ms.
            if ((curTime - lastUpdate) > 100) {
                // diffTime is always over 100 ms here, so the division below never divides by
                // zero.
                long diffTime = (curTime - lastUpdate);
                lastUpdate = curTime;

                x = event.values[SensorManager.DATA_X];
                y = event.values[SensorManager.DATA_Y];
                z = event.values[SensorManager.DATA_Z];

                // This is the change in the sum of the three axes per ms, times 10000. For
                // example, a change of 12 over 110 ms gives 12 / 110 * 10000 ≈ 1091, which is
                // above 1000. A change of 10 gives about 909, which is below it.
                float speed = Math.abs(x + y + z - last_x - last_y - last_z)
                        / diffTime * 10000;

                if (speed > SHAKE_THRESHOLD) {

                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastChange > SHAKE_INTERVAL) {
                        ClockActivity.this.lastChange = currentTime;
                        // toggle the clock mode
                        ClockActivity.this.changeClockMode();
                    }
                }

                // The previous reading is stored only for events that pass the 100 ms gate.
                last_x = x;
                last_y = y;
                last_z = z;
            }
        }
    }
}
