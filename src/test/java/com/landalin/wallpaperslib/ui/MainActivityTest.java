/*
 * Starts MainActivity and checks its grid of posts, the dialogs and activities its drawer leads
 * to, and the notifications switch with its WorkManager job. Liked wallpapers come from boolean
 * preferences keyed by file name. Likes counts come from the database under posts/uid/likes, and
 * the grid must show them as they are. Drawer items are picked by passing the menu's own item to
 * onNavigationItemSelected and then running the main looper, so posted work is done before
 * anything is read. Started activities are read back through the shadow, with any chooser
 * unwrapped to the intent it carries.
 */
package com.landalin.wallpaperslib.ui;

import static com.landalin.wallpaperslib.ui.AppTestHost.drawableRes;
import static com.landalin.wallpaperslib.ui.AppTestHost.idle;
import static com.landalin.wallpaperslib.ui.AppTestHost.likes;
import static com.landalin.wallpaperslib.ui.AppTestHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.landalin.wallpaperslib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void startWorkManager() {
        // WorkManager is started with executors that run work at once, so enqueue and cancel show
        // as soon as the call returns.
        AppTestHost.startWorkManager();
    }

    private MainActivity start() {
        // idle after setup lets the database listeners and other posted work fill the grid before
        // a test reads it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private void select(int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(id));
        idle();
    }

    private String latestDialogTitle() {
        // Reads the title of the last dialog shown, so a test sees only the latest of several.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private Intent startedChooser() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Fails unless the started intent is a chooser, then returns the intent it wraps.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void gridShowsEachPostWithItsLikesAndHeart() {
        prefs().edit().putBoolean("wallpaper_3.png", true).commit();
        start();
        RecyclerView grid = activity.findViewById(R.id.rv1);
        // There are four posts in two columns, and each cell must show its post's likes as read
        // from the database.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] uids = {"p1", "p2", "p3", "p4"};
        for (int i = 0; i < 4; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(Long.toString(likes(uids[i])), ((TextView) cell.findViewById(R.id.likesCountView)).getText().toString());
            int heart = drawableRes((ImageView) cell.findViewById(R.id.likeView));
            // Only wallpaper_3 is liked and it is the third post, so only cell 2 shows the red
            // heart.
            assertEquals(i == 2 ? R.drawable.ic_red_heart : R.drawable.ic_favorite_white, heart);
        }
        // No dialog appears while the network is up.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }

    @Test
    public void offlineShowsTheInternetDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection from its start.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(activity.getString(R.string.dialog_internet_title), latestDialogTitle());
    }

    @Test
    public void tappingACellOpensTheViewerAtItsIndex() {
        start();
        RecyclerView grid = activity.findViewById(R.id.rv1);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.photo).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivityNew.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("photo_index", -1));
        // no_favorites is true here, and the default false makes a missing extra fail.
        assertTrue(viewer.getBooleanExtra("no_favorites", false));
    }

    @Test
    public void drawerWishesAndEmptyFavoritesShowDialogs() {
        start();
        select(R.id.nav_wishes);
        assertEquals(activity.getString(R.string.rate_title), latestDialogTitle());
        select(R.id.nav_favorites);
        assertEquals(activity.getString(R.string.no_favorites_title), latestDialogTitle());
        // With nothing liked, picking favorites shows the dialog and starts no activity.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void drawerFavoritesOpensFavoritesWhenOneIsLiked() {
        prefs().edit().putBoolean("wallpaper_1.png", true).commit();
        start();
        select(R.id.nav_favorites);
        assertEquals(FavoritesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnlikedWallpaperIsNoLongerAFavorite() {
        prefs().edit().putBoolean("wallpaper_1.png", true).commit();
        start();
        // The preference and the post's likes both change, as an unlike would, before favorites is
        // picked, and it must then find no favorite.
        prefs().edit().putBoolean("wallpaper_1.png", false).commit();
        FirebaseDatabase.getInstance().getReference().child("posts").child("p1").child("likes").setValue(likes("p1") - 1);
        idle();
        select(R.id.nav_favorites);
        assertEquals(activity.getString(R.string.no_favorites_title), latestDialogTitle());
    }

    @Test
    public void aClosedGridNoLongerFollowsTheDatabase() {
        // setup followed by destroy closes the activity before any data changes; its adapter is
        // kept so it can be read afterwards.
        MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        idle();
        DatabaseReference added = FirebaseDatabase.getInstance().getReference().child("posts").child("p5");
        added.child("name").setValue("wallpaper_1.png");
        idle();
        int shown = closed.adapter.getItemCount();
        // p5 is removed again before the assert, so the database is back to four posts whatever
        // the result.
        added.setValue(null);
        idle();
        // Four posts are shown, so the added p5 never reached the closed grid.
        assertEquals(4, shown);
    }

    @Test
    public void drawerNotificationsTogglesIconTitlePrefAndWork() throws Exception {
        start();
        // get blocks until the query finishes; at start the unique work "my_worker" is enqueued.
        List<WorkInfo> work = WorkManager.getInstance().getWorkInfosForUniqueWork("my_worker").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        MenuItem item = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_notifications);

        select(R.id.nav_notifications);
        assertEquals(activity.getString(R.string.notifications_off), item.getTitle().toString());
        assertEquals(R.drawable.ic_notifications_off, shadowOf(item.getIcon()).getCreatedFromResId());
        assertFalse(prefs().getBoolean("notifications_key", true));
        work = WorkManager.getInstance().getWorkInfosForUniqueWork("my_worker").get();
        // Turning notifications off cancels that work.
        assertEquals(WorkInfo.State.CANCELLED, work.get(0).getState());

        select(R.id.nav_notifications);
        assertEquals(activity.getString(R.string.notifications_on), item.getTitle().toString());
        assertTrue(prefs().getBoolean("notifications_key", false));
        work = WorkManager.getInstance().getWorkInfosForUniqueWork("my_worker").get();
        // The last entry is read, so the check holds whether or not the cancelled entry is still
        // listed.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(work.size() - 1).getState());
    }

    @Test
    public void drawerShareFeedbackAndExit() {
        start();
        // Share and feedback each go through a chooser, and exit finishes the activity.
        select(R.id.nav_share);
        assertTrue(startedChooser().getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_message)));
        select(R.id.nav_feedback);
        assertEquals("feedback@example.com", startedChooser().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        select(R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }
}
