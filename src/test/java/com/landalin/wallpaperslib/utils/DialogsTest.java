/*
 * Robolectric tests for the Dialogs builders on a bare Activity: the rate dialog, the news dialog
 * and the settings dialog. Each test checks the preferences written, the intent started and
 * whether the activity finishes. press clicks a button of the latest AlertDialog, and rate sets
 * stars on the latest dialog's custom layout and taps its OK button.
 */
package com.landalin.wallpaperslib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.ui.AppTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppTestHost.idle();
    }

    private void rate(float stars) {
        // The rate dialog is found through ShadowDialog and its decor view, because its ratingBar
        // and okButton are views in its own layout, not AlertDialog buttons.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.findViewById(R.id.okButton).performClick();
    }

    @Test
    public void rateDialogWaitsForStarsAndSendsHighRatingsToTheStore() {
        Dialogs.newRateDialog(activity);
        // With zero stars, OK neither finishes the activity nor, it seems, closes the dialog, so
        // rate(5) works on the same dialog.
        rate(0);
        assertFalse(activity.isFinishing());
        // Five stars store rated, open the store page for the com.landalin.vdwallpapers package
        // and finish the activity.
        rate(5);
        assertTrue(AppTestHost.prefs().getBoolean("rated", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.landalin.vdwallpapers", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lowRatingOnlyCloses() {
        Dialogs.newRateDialog(activity);
        // Three stars also store rated and finish the activity, but open no store page. The tests
        // do not show where between three and five the cutoff lies.
        rate(3);
        assertTrue(AppTestHost.prefs().getBoolean("rated", false));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newsDialogRemembersTheVersionShown() {
        Dialogs.newsDialog(activity, "News", "Snow everywhere", "1.1");
        // The positive button stores the version passed in, "1.1", under version_name.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1.1", AppTestHost.prefs().getString("version_name", null));
    }

    @Test
    public void settingsDialogOpensTheAppSettingsOrExplainsTheRefusal() {
        Dialogs.toSettingsDialog(activity);
        // Refusing shows the no_permissions toast. A second dialog is then built, because pressing
        // a button dismisses the first.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.no_permissions), ShadowToast.getTextOfLatestToast());
        Dialogs.toSettingsDialog(activity);
        press(AlertDialog.BUTTON_POSITIVE);
        // Accepting opens the app details settings screen for the package, passed as a package:
        // URI.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.landalin.vdwallpapers", settings.getDataString());
    }
}
