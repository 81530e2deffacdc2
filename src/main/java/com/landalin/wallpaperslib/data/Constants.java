package com.landalin.wallpaperslib.data;

import android.graphics.Color;

import com.landalin.vdwallpapers.BuildConfig;

public class Constants {
    public static final String APP_NAME = BuildConfig.APPLICATION_ID;
    public static final String APP_PACKAGE = BuildConfig.APPLICATION_ID;

    // the "activity" extra: which screen opened the viewer
    public static final int MAIN_ACTIVITY = 0;
    public static final int FAVORITES_ACTIVITY = 1;

    public static final String QUOTE_FONT = "fonts/quote.ttf";
    public static final String[] fonts = {QUOTE_FONT};

    // colours of the greeting card's wish
    public static final int[] colors = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK};
}
