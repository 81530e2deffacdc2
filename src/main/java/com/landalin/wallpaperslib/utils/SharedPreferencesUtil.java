/*
 * Static wrapper around one shared SharedPreferences instance, by default the private
 * "widget_settings" file. An init overload must run first. The getters store their default
 * whenever the key is missing, so later reads see it persisted. Every write uses commit, which
 * blocks until saved.
 */
package com.landalin.wallpaperslib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static final String NAME = "widget_settings";

    private static SharedPreferences mPref;

    /**
     * Only the first init, of either overload, takes effect; later calls are ignored even when
     * they pass a different file.
     */
    public static void init(SharedPreferences pref) {
        if (mPref == null) {
            mPref = pref;
        }
    }

    public static void init(Context context) {
        if (mPref == null) {
            mPref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Keys whose enum name is the preference key, each with a string default written on first
     * read.
     */
    public enum Cmd {
        INIT("null");


        private String mDefault;

        Cmd(String def) {
            mDefault = def;
        }

        public String getDefault() {
            return mDefault;
        }
    }

    /**
     * Unlike the other getters this does not check mPref, so it needs init first. Example: the
     * first get(INIT) stores the string "null" and returns it.
     */
    public static String get(Cmd cmd) {
        if (!mPref.contains(cmd.name())) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(cmd.toString(), cmd.getDefault());
            editor.commit();
        }
        return mPref.getString(cmd.toString(), "null");
    }

    public static void set(Cmd cmd, String value) {
        // Before init the setters silently drop the value.
        if (mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(cmd.toString(), value);
            editor.commit();
        }
    }

    public static void setBoolean(String name, boolean value) {
        if (name == null) {
            return;
        }
        if (mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(name, value);
            editor.commit();
        }
    }

    public static boolean getBoolean(String name, boolean def) {
        if (mPref == null) {
            return def;
        }
        // Example: getBoolean("x", true) on a new file writes true under "x", so a later call with
        // def false still returns true.
        if (!mPref.contains(name)) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(name, def);
            editor.commit();
        }
        return mPref.getBoolean(name, def);
    }

    public static int getInt(String name, int def) {
        if (mPref == null) {
            return def;
        }
        if (!mPref.contains(name)) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putInt(name, def);
            editor.commit();
        }
        return mPref.getInt(name, def);
    }

    public static void setInt(String name, int value) {
        if (mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putInt(name, value);
            editor.commit();
        }
    }

    public static void setString(String name, String value) {
        if (mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(name, value);
            editor.commit();
        }
    }

    public static String getString(String name, String def) {
        if (mPref == null) {
            return def;
        }
        if (!mPref.contains(name)) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(name, def);
            editor.commit();
        }
        return mPref.getString(name, def);
    }
}
