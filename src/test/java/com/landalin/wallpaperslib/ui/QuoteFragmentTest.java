package com.landalin.wallpaperslib.ui;

import static com.landalin.wallpaperslib.ui.AppTestHost.drawableRes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Quote;
import com.landalin.wallpaperslib.utils.QuoteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuoteFragmentTest {

    @Test
    public void showsTheQuoteAndTogglesItInFavorites() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuoteFragment fragment = new QuoteFragment();
        Bundle args = new Bundle();
        // Q_INDEX carries the quote text here.
        args.putString(QuoteFragment.Q_INDEX, "Silent night");
        fragment.setArguments(args);
        // commitNow makes the fragment's view exist at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView text = fragment.getView().findViewById(R.id.quoteView);
        assertEquals("Silent night", text.getText().toString());
        assertTrue(text.getTypeface() != null);

        QuoteUtils utils = new QuoteUtils(activity);
        ImageButton heart = new ImageButton(activity);
        // Each call toggles the quote: the first adds it and shows the red heart, the second
        // removes it and shows the grey heart.
        fragment.toFavorites(heart, "q7", "Silent night");
        assertTrue(utils.isInFavorites("q7"));
        assertEquals(R.drawable.ic_red_heart, drawableRes(heart));
        fragment.toFavorites(heart, "q7", "Silent night");
        assertFalse(utils.isInFavorites("q7"));
        assertEquals(R.drawable.ic_gray_heart, drawableRes(heart));
        // Adding and removing a favourite does not mark the quote as read.
        assertFalse(utils.isRead("q7"));
    }

    @Test
    public void quoteUtilsFiltersUnreadAndFindsTextInAnyCase() {
        Quote read = new Quote("1", "Deck the halls");
        read.isRead = true;
        Quote unread = new Quote("2", "Jingle bells, jingle bells");
        List<Quote> quotes = Arrays.asList(read, unread);
        // The constructor without a context is enough for working on lists.
        QuoteUtils utils = new QuoteUtils();
        assertEquals(Arrays.asList(unread), utils.getUnreadList(quotes));
        // Search ignores case: "JINGLE" finds "Jingle bells".
        assertEquals(Arrays.asList(unread), utils.findQuotes(quotes, "JINGLE"));
        // An empty query matches every quote, the read one included.
        assertEquals(2, utils.findQuotes(quotes, "").size());
    }
}
