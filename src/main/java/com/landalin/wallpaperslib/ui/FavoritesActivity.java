/*
 * Shows a ViewPager whose adapter gets two titles, wallpapers first and quotes second, and their
 * count, titles.length = 2.
 */
package com.landalin.wallpaperslib.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.tabs.ViewPagerAdapter;

/**
 * The liked wallpapers (Tab1) and the favorite quotes (Tab3).
 */
public class FavoritesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites_activity);
        CharSequence[] titles = {getString(R.string.tab_wallpapers), getString(R.string.tab_quotes)};
        ViewPager pager = findViewById(R.id.pager);
        // getSupportFragmentManager keeps the tab fragments tied to this activity's lifecycle.
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, titles.length));
    }
}
