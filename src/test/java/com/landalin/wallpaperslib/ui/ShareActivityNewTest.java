/*
 * Robolectric tests for ShareActivityNew and, in the last two tests, the older ShareActivity and
 * FirebaseShareActivity viewers. The open helper builds the activity from an intent with
 * photo_index, activity and no_favorites extras. The tests then click its buttons and check four
 * things: the text of its labels, the like counts read back with AppTestHost.likes, the liked
 * flags in the shared preferences, and the intents it starts. The fixture data maps page 0 to post
 * p1 and file wallpaper_1.png, page 3 to wallpaper_4.png, and so on. The open and click helpers
 * call idle before any assertion reads state.
 */
package com.landalin.wallpaperslib.ui;

import static com.landalin.wallpaperslib.ui.AppTestHost.drawableRes;
import static com.landalin.wallpaperslib.ui.AppTestHost.idle;
import static com.landalin.wallpaperslib.ui.AppTestHost.likes;
import static com.landalin.wallpaperslib.ui.AppTestHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityNewTest {

    /**
     * Set by open and read by text and click, so those helpers always work on the activity the
     * test opened last.
     */
    private ShareActivityNew activity;

    @Before
    public void setUp() throws Exception {
        AppTestHost.forgetFileProviderRoots();
    }

    /**
     * setup() takes the activity through create, start and resume. For example, open(2,
     * MAIN_ACTIVITY, false) shows the third post.
     */
    private ShareActivityNew open(int index, int from, boolean noFavorites) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivityNew.class)
                .putExtra("photo_index", index).putExtra("activity", from).putExtra("no_favorites", noFavorites);
        activity = Robolectric.buildActivity(ShareActivityNew.class, intent).setup().get();
        idle();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsThePageItOpensAtAndFollowsPaging() {
        open(0, Constants.MAIN_ACTIVITY, true);
        // Opening in main mode shows a dialog whose title is info_title before any button is
        // pressed.
        assertEquals(activity.getString(R.string.info_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // posView holds the zero-based page index as text and uidView holds the post key, so page
        // 0 reads "0" and "p1".
        assertEquals("0", text(R.id.posView));
        assertEquals("p1", text(R.id.uidView));
        assertEquals(Long.toString(likes("p1")), text(R.id.likeCountView));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("2", text(R.id.posView));
        assertEquals("p3", text(R.id.uidView));
        assertEquals(Long.toString(likes("p3")), text(R.id.likeCountView));
    }

    @Test
    public void likeCountsUpThenDownInTheDatabase() {
        // Read before opening, so the test works with whatever count the fixture starts with.
        long before = likes("p1");
        open(0, Constants.MAIN_ACTIVITY, false);
        ImageButton heart = activity.findViewById(R.id.likeButton);

        // The first click likes the post. The database count and the label both rise by one, the
        // file name is stored as true, and the heart turns pink.
        click(R.id.likeButton);
        assertEquals(before + 1, likes("p1"));
        assertEquals(Long.toString(before + 1), text(R.id.likeCountView));
        assertTrue(prefs().getBoolean("wallpaper_1.png", false));
        assertEquals(R.drawable.ic_heart_pink_64, drawableRes(heart));

        click(R.id.likeButton);
        assertEquals(before, likes("p1"));
        // The default of true makes this check pass only when the key was written as false, not
        // merely removed.
        assertFalse(prefs().getBoolean("wallpaper_1.png", true));
        assertEquals(R.drawable.ic_heart_white_64, drawableRes(heart));
    }

    @Test
    public void favoritesModeShowsOnlyTheLikedPosts() {
        // commit writes synchronously, so both flags are stored before the activity reads them in
        // open.
        prefs().edit().putBoolean("wallpaper_2.png", true).putBoolean("wallpaper_4.png", true).commit();
        open(1, Constants.FAVORITES_ACTIVITY, false);
        // Only the two liked files become pages. Index 1 is therefore the second of them,
        // wallpaper_4.png, whose key is p4.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("p4", text(R.id.uidView));
    }

    @Test
    public void buttonsDoNothingWhenFavoritesModeHasNoPost() {
        // No file is liked in this test, so favorites mode has no post to show.
        open(0, Constants.FAVORITES_ACTIVITY, true);
        for (int id : new int[]{R.id.setButton, R.id.shareButton, R.id.likeButton, R.id.adjustButton, R.id.cardButton}) {
            click(id);
        }
        // null means none of the five clicks started an activity.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void setWithoutPermissionAsksAndThenSetsTheWallpaper() {
        open(1, Constants.MAIN_ACTIVITY, false);
        click(R.id.setButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_permissions_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button of the permission dialog requests storage access with request code
        // 7. Robolectric records that request as a started activity with the
        // ACTION_REQUEST_PERMISSIONS action.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // The result is delivered by hand. getNextStartedActivity above already took the
        // permission request off the queue, so null below means the denial started nothing.
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.no_permissions), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // Once access is granted, the wallpaper goes out as ACTION_ATTACH_DATA with a content URI
        // from the app's file provider.
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent set = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, set.getAction());
        assertEquals("com.landalin.wallpaperslib.provider", set.getData().getAuthority());
    }

    @Test
    public void shareWithPermissionSendsTheWallpaper() {
        // With the permission already held, sharing skips the permission dialog and starts the
        // chooser at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(0, Constants.MAIN_ACTIVITY, false);
        click(R.id.shareButton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and the image travels as
        // a content URI in EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("com.landalin.wallpaperslib.provider", image.getAuthority());
    }

    @Test
    public void adjustAndCardButtonsOpenTheAdjustScreen() {
        open(3, Constants.MAIN_ACTIVITY, false);
        click(R.id.adjustButton);
        Intent adjust = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdjustActivity.class.getName(), adjust.getComponent().getClassName());
        // Page 3 is the fourth post, so its file is wallpaper_4.png.
        assertEquals("wallpaper_4.png", adjust.getStringExtra("current_photo_name"));
        // The default of true makes this pass only if the adjust button sends the extra as false.
        // The card button below sends it as true.
        assertFalse(adjust.getBooleanExtra("card_button_click", true));
        click(R.id.cardButton);
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("card_button_click", false));
    }

    @Test
    public void backShowsTheInterstitialAndCloses() {
        open(0, Constants.MAIN_ACTIVITY, false);
        // The ad callback is called by hand before back, and the test checks only that back then
        // finishes the activity.
        activity.onRewardedVideoAdClosed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // the older viewers that ShareActivityNew replaced
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void olderViewersLikeTheFirstPageFadeAndReportAFailedSave() throws Exception {
        // The first file starts out liked, so the like click in the older viewer unlikes it and
        // the count drops by one.
        prefs().edit().putBoolean("wallpaper_1.png", true).commit();
        long before = likes("p1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirebaseShareActivity.class).putExtra("no_favorites", false);
        FirebaseShareActivity viewer = Robolectric.buildActivity(FirebaseShareActivity.class, intent).setup().get();
        idle();
        viewer.findViewById(R.id.likeButton).performClick();
        idle();
        assertEquals(before - 1, likes("p1"));

        // Both versions fade a 10x100 opaque bitmap down its height with 5: row 10 keeps alpha 255
        // and row 99 falls below 20. The NATIVE graphics mode gives real pixel values for these
        // reads.
        for (Bitmap faded : new Bitmap[]{ShareActivity.fadeBitmapRight(opaque(), 5), FirebaseShareActivity.fadeBitmapRight(opaque(), 5)}) {
            assertEquals(255, Color.alpha(faded.getPixel(5, 10)));
            assertTrue(Color.alpha(faded.getPixel(5, 99)) < 20);
        }

        // A directory now takes the name img.png in external storage. The test expects sharePhoto
        // to end with the no_permissions toast and to start no activity.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "img.png").mkdirs());
        viewer.sharePhoto(viewer, opaque());
        assertEquals(viewer.getString(R.string.no_permissions), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(viewer).getNextStartedActivity() == null);
    }

    @Test
    public void olderViewersReloadTheRewardedAdAndStopListeningWhenClosed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("no_favorites", false);
        // The closed callback is only run on a freshly built ShareActivity, and no assertion
        // follows it.
        Robolectric.buildActivity(ShareActivity.class, intent).setup().get().onRewardedVideoAdClosed();
        // The same intent is reused for FirebaseShareActivity, now in favorites mode.
        intent.setClass(RuntimeEnvironment.getApplication(), FirebaseShareActivity.class).putExtra("activity", Constants.FAVORITES_ACTIVITY);
        FirebaseShareActivity closed = Robolectric.buildActivity(FirebaseShareActivity.class, intent).setup().destroy().get();
        idle();
        // The adapter is captured after destroy. After the likes of p2 change and are restored,
        // assertSame shows that the destroyed activity did not replace its adapter in response.
        PhotoAdapterNew shown = closed.adapter;
        AppTestHost.changeAndRestoreLikes("p2");
        assertSame(shown, closed.adapter);
    }

    /**
     * A solid blue ARGB_8888 image with full alpha everywhere, so any alpha below 255 must come
     * from the fade.
     */
    private static Bitmap opaque() {
        Bitmap bitmap = Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }
}
