/*
 * Tests both pages of FavoritesActivity: wallpapers marked as liked in the app's preferences, and
 * quotes kept in the favorites table of MySQLite. Likes and quotes are stored before the activity
 * is built, so its first load sees them. Taps on cells and buttons are judged by the intent
 * started next. The last test destroys the activity and then changes the data, to show that the
 * old adapter keeps its count.
 */
package com.landalin.wallpaperslib.ui;

import static com.landalin.wallpaperslib.ui.AppTestHost.idle;
import static com.landalin.wallpaperslib.ui.AppTestHost.changeAndRestoreLikes;
import static com.landalin.wallpaperslib.ui.AppTestHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.data.MySQLite;
import com.landalin.wallpaperslib.data.Quote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Test
    public void likedWallpapersOpenTheViewerInFavoritesMode() {
        // A preference set to true under a wallpaper's file name marks it as liked; commit writes
        // at once, so the activity reads both.
        prefs().edit().putBoolean("wallpaper_2.png", true).putBoolean("wallpaper_3.png", true).commit();
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(activity.getString(R.string.tab_wallpapers), pager.getAdapter().getPageTitle(0).toString());
        RecyclerView grid = activity.findViewById(R.id.rv1);
        // Only the two liked wallpapers are listed.
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivityNew.class.getName(), viewer.getComponent().getClassName());
        // The index is the cell's place in the favorites grid, here 1 for the second liked
        // wallpaper.
        assertEquals(1, viewer.getIntExtra("photo_index", -1));
        assertEquals(Constants.FAVORITES_ACTIVITY, viewer.getIntExtra("activity", -1));
        // Each default passed to a getter is a wrong answer, so a missing extra fails the test.
        assertFalse(viewer.getBooleanExtra("no_favorites", true));
    }

    @Test
    public void quotesPageSharesAndDeletesAFavoriteQuote() {
        // Quotes go straight into the favorites table before the activity starts, so the page
        // loads them on create.
        MySQLite db = new MySQLite(RuntimeEnvironment.getApplication());
        db.add("favorites", new Quote("q1", "Joy to the world"));
        db.add("favorites", new Quote("q2", "Let it snow"));
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        idle();
        assertEquals(activity.getString(R.string.tab_quotes), ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getPageTitle(1).toString());
        RecyclerView quotes = activity.findViewById(R.id.rv3);
        assertEquals(2, quotes.getAdapter().getItemCount());

        RecyclerView.ViewHolder second = quotes.findViewHolderForAdapterPosition(1);
        assertEquals("Let it snow", ((TextView) second.itemView.findViewById(R.id.quote)).getText().toString());
        second.itemView.findViewById(R.id.shareButton).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivityNew.class.getName(), shared.getComponent().getClassName());
        assertEquals("Let it snow", shared.getStringExtra("quote_txt"));

        View delete = quotes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton);
        delete.performClick();
        delete.performClick(); // a second tap while the row is being removed deletes nothing more
        assertEquals(1, quotes.getAdapter().getItemCount());
        // The row leaves the table as well as the list: one row remains and q1 is gone.
        assertEquals(1, db.getAll("favorites").size());
        assertEquals(null, db.get("favorites", "q1"));
    }

    @Test
    public void aClosedWallpapersPageNoLongerFollowsThePosts() {
        prefs().edit().putBoolean("wallpaper_2.png", true).commit();
        ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class).setup();
        idle();
        RecyclerView.Adapter<?> closed = ((RecyclerView) controller.get().findViewById(R.id.rv1)).getAdapter();
        // pause, stop and destroy take the activity down as the system would, before any data
        // changes.
        controller.pause().stop().destroy();
        prefs().edit().putBoolean("wallpaper_3.png", true).commit();
        // Raises p3's likes and puts them back, so posts report a change but end as they were; the
        // closed adapter must still count one.
        changeAndRestoreLikes("p3");
        assertEquals(1, closed.getItemCount());
    }
}
