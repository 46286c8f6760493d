/*
 * Shows a portrait-only info screen with a button that opens a web page in a browser, and an
 * options menu inflated from options_back. The back key starts a fresh ClockActivity and finishes
 * this screen instead of using the default back behaviour.
 */
package com.altania.clocktwo.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.altania.clocktwo.R;

public class InfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.info);

        ImageButton buttonWWW = findViewById(R.id.buttonWWW);
        buttonWWW.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap sends down, move and up events; the site opens once, when the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.product-site.example"));
                    startActivity(browserIntent);
                }
                // Returning true consumes every touch event, so the button gets no click handling
                // of its own.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflate the options menu.
        MenuInflater menuInflater = new MenuInflater(getApplication());
        // Item selection falls through to BaseActivity.onOptionsItemSelected, since this class
        // does not override it.
        menuInflater.inflate(R.menu.options_back, menu);

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent backIntent = new Intent(this, ClockActivity.class);
            startActivity(backIntent);
            finish();
            // Returning false reports the key as not consumed, even though the clock screen was
            // started and this one finished.
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
