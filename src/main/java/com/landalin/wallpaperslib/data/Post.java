package com.landalin.wallpaperslib.data;

/**
 * A wallpaper as stored under "posts/&lt;uid&gt;" in the Firebase Realtime Database.
 */
public class Post {
    public String uid;
    public int position;
    public String name;
    public String category;
    public int likes;
    public boolean i_Liked;
}
