/*
 * Tests WaterMark, which switches between two views on a looper timer, together with the
 * SharedPreferencesUtil read and write. The views are placed in an activity's content view before
 * the WaterMark is built. The main looper is advanced with idleFor, so each flip is checked at a
 * known elapsed time. Stopping and removing the watermark must hide both views.
 */
package com.landalin.wallpaperslib.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WaterMarkTest {

    @Test
    public void flipsBetweenItsTwoViewsAndIsRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        View logo = new View(activity), offer = new View(activity);
        // Each view gets a size of 100x100 and sits in the activity's content, so the flip
        // animations run on attached views.
        layout.addView(logo, 100, 100);
        layout.addView(offer, 100, 100);
        activity.setContentView(layout);

        WaterMark waterMark = new WaterMark(logo, offer);
        // The constructor hides the second view before any flip starts.
        assertEquals(View.GONE, offer.getVisibility());
        waterMark.startFlip3d();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the first flip starts at once and takes half a second
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(View.VISIBLE, offer.getVisibility());
        // At six seconds in all, the views have flipped back, with the logo shown and the offer
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(View.GONE, offer.getVisibility());

        waterMark.stopFlip3d();
        // Stopping and removing leaves neither view visible.
        waterMark.remove();
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(View.GONE, offer.getVisibility());
    }

    @Test
    public void sharedPreferencesUtilStoresTheDefaultOnFirstRead() {
        // init must run before get or set.
        SharedPreferencesUtil.init(RuntimeEnvironment.getApplication());
        // The first read of an unset key gives the text "null", not a null reference.
        assertEquals("null", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.INIT));
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.INIT, "done");
        assertEquals("done", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.INIT));
    }
}
