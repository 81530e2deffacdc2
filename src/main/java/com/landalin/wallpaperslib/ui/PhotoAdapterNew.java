/*
 * Supplies ViewPager pages for a list of posts, one full image per page, read by post name from
 * the my_images asset folder. instantiateItem inflates a page, starts the Glide load, adds the
 * page to the container and returns the page view itself as its key. isViewFromObject compares
 * that key by identity, and destroyItem removes it. getItemPosition answers POSITION_NONE, so
 * every notifyDataSetChanged makes the pager rebuild all pages.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Post;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapterNew extends PagerAdapter {

    /**
     * Holds the image view of the most recently created page; each new page overwrites it.
     */
    ImageView photo;

    Context context;

    LayoutInflater inflater;

    Activity activity;

    /**
     * The page count follows this list; only the List constructor replaces the empty default.
     */
    private List<Post> postsList = new ArrayList<>();

    FirebaseStorage storage;

    StorageReference mStorageReference;

    StorageReference pathReference;

    private DatabaseReference mDatabaseReference;

    private FirebaseDatabase mFirebaseDatabase;

    @Override
    public int getCount() {
        return postsList.size();
    }

    SparseArray array = new SparseArray();

    /**
     * Stores the caller's list itself, so later changes to it appear once the pager is notified.
     */
    public PhotoAdapterNew(Activity activity, List<Post> postsList) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.postsList = postsList;
        initFirebase(activity);
    }

    public PhotoAdapterNew(Activity activity, String[] images) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        initFirebase(activity);
    }

    /**
     * Initializes the default Firebase app from the activity and keeps root references to the
     * realtime database and to storage.
     */
    private void initFirebase(Activity activity) {
        FirebaseApp.initializeApp(activity);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();
        storage = FirebaseStorage.getInstance();
        mStorageReference = storage.getReference();
    }


    @Override
    public boolean isViewFromObject(View v, Object object) {
        return v == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position,
                               Object object) {
        if (container.getChildAt(position) == null) {

        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Receiving the layout

        View viewLayout =
                inflater.inflate(R.layout.gallery_item_layout, container, false);


        photo = viewLayout.findViewById(R.id.photoView);

        // A placeholder is shown until Glide finishes loading the asset, then the image is
        // center-cropped into the page.
        Uri uri = Uri.parse("file:///android_asset/my_images/" + postsList.get(position).name);
        Glide.with(activity)
                .load(uri)
                .placeholder(R.drawable.ic_loading)
                .centerCrop()
                .into(photo);

        container.addView(viewLayout);


        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the page layout's root to be a RelativeLayout; any other root type throws
        // ClassCastException here.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void adjustBlur(int number, float factor) {

    }
}
