/*
 * Robolectric tests for moving between the clock and InfoActivity, reusing ClockActivityTest's
 * select and press. assertLeftFor checks that an activity finished and that the next activity it
 * started has the expected class.
 */
package com.altania.clocktwo.activity;

import static com.altania.clocktwo.activity.ClockActivityTest.press;
import static com.altania.clocktwo.activity.ClockActivityTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.altania.clocktwo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private static void assertLeftFor(Activity activity, Class<? extends Activity> next) {
        assertTrue(activity.isFinishing());
        // Only the first queued start is read, and getNextStartedActivity removes it from the
        // queue.
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoMenuOpensTheInfoScreenWhoseButtonOpensTheSite() {
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        select(clock, R.id.menu_info);
        assertLeftFor(clock, InfoActivity.class);

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // A full down, move and up sequence is sent so the button receives a complete tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            info.findViewById(R.id.buttonWWW).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        // The tap must start exactly one view intent for the site address; the null check below
        // rules out a second start.
        Intent browser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.product-site.example", browser.getDataString());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void backKeyAndBackMenuReturnToTheClock() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        press(info, KeyEvent.KEYCODE_BACK);
        assertLeftFor(info, ClockActivity.class);

        // A new InfoActivity is built because the first one is finishing after Back.
        InfoActivity other = Robolectric.buildActivity(InfoActivity.class).setup().get();
        select(other, R.id.menu_back);
        assertLeftFor(other, ClockActivity.class);
    }
}
