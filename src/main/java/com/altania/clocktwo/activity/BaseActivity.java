/*
 * Shared base for the app's screens. It opens the app's private preferences file in onCreate and
 * handles the common options menu items: exit, back, info and language. It also stores a chosen
 * language. Moving to another screen starts the target activity and finishes the current one.
 * changeLanguage writes the language code that ClockActivity reads in its onCreate, then restarts
 * the clock screen so it is built with that code.
 */
package com.altania.clocktwo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.altania.clocktwo.Constants;
import com.altania.clocktwo.R;

import java.util.Locale;

public abstract class BaseActivity extends Activity {

    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and used by changeLanguage, so changeLanguage must only run after onCreate.
        preferences = getSharedPreferences(Constants.PREF_FILE_QLOCKTWO, Context.MODE_PRIVATE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        switch (item.getItemId()) {

            case R.id.menu_exit:
                finish();
                handled = true;
                break;

            case R.id.menu_back:
                goBack();
                handled = true;
                break;

            case R.id.menu_info:
                goInfo();
                handled = true;
                break;
            case R.id.menu_language:
                // Id 0 reaches the subclass's onCreateDialog, where ClockActivity builds the
                // language list.
                showDialog(0);
                handled = true;
                break;

            default:
                // False tells the framework that the item was not consumed here.
                handled = false;
                break;
        }

        return handled;
    }

    protected void goInfo() {
        Intent infoIntent = new Intent(this, InfoActivity.class);
        startActivity(infoIntent);
        finish();
    }

    protected void goBack() {
        Intent backIntent = new Intent(this, ClockActivity.class);
        startActivity(backIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled;

        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * Changes the Language of the Application to the defined Language
     *
     * @param language default is ENGLISH
     */
    protected void changeLanguage(final String language) {

        Editor editor = this.preferences.edit();

        // if german is selected
        if (Locale.GERMAN.getLanguage().equals(language)) {

            editor.putString(Constants.PREF_LANGUAGE, Locale.GERMAN.getLanguage());

            // everything else will result in the english language
        } else {

            editor.putString(Constants.PREF_LANGUAGE, Locale.ENGLISH.getLanguage());

        }
        // commit writes synchronously, so the restarted ClockActivity reads the new value in its
        // onCreate.
        editor.commit();

        // Restart the clock so the new language is applied
        Intent intent = new Intent(this, ClockActivity.class);
        startActivity(intent);
        finish();

    }
}
