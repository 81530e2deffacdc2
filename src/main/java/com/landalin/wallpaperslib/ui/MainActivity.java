/*
 * Shows a two-column grid of wallpaper images whose list comes from the Firebase "posts" node,
 * alongside a navigation drawer, a banner ad and a daily notification job. onCreate sizes the
 * tiles from the screen, builds the toolbar, drawer and grid, and then attaches a value listener.
 * Each database change rebuilds postsList and favorites and refreshes the inner adapter, which
 * shares that same list object. A post is a favorite when the boolean preference keyed by its name
 * is true; the grid uses the same key to draw the red heart. The notification drawer item flips a
 * preference and either schedules or cancels the WorkManager job, and onDestroy detaches the
 * listener.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landalin.utilities.Internet;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.data.MySQLite;
import com.landalin.wallpaperslib.data.Post;
import com.landalin.wallpaperslib.utils.Dialogs;
import com.landalin.wallpaperslib.utils.NotifyWorker;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener, IUnityAdsListener {

    boolean showAll = false;

    AdView mAdView;

    QuotesRVAdapter adapter;

    /**
     * Names of posts whose preference flag is true. The list is rebuilt on every database change,
     * and the drawer and tile clicks read it to tell whether any favorites exist.
     */
    ArrayList<String> favorites = new ArrayList<>();

    /**
     * Screen height divided by width, so that each tile keeps the screen's aspect ratio.
     */
    float scaleFactor;

    MySQLite dBase;

    /**
     * Posts in snapshot order. This same list object is handed to the adapter, so clearing and
     * refilling it here changes what the grid shows.
     */
    private List<Post> postsList = new ArrayList<>();

    private RecyclerView rv;

    int screenWidth;

    /**
     * Pixel size of one grid tile, worked out in onCreate and passed to Glide's override when each
     * tile is bound.
     */
    int height;

    int width;

    /**
     * Period of the notification job in minutes, set by initWorker.
     */
    int timeMinutes;

    WorkManager workManager;

    /**
     * Kept so that onDestroy can detach exactly this listener from the posts node.
     */
    ValueEventListener postsListener;

    /**
     * Seeds the database with one post per image name, using the array index as the position and
     * starting each post with zero likes and not liked.
     */
    private void createFirebaseDatabase(String[] images) {
        for (int i = 0; i < images.length; i++) {
            Log.d("imgs", images[i]);
            createPost(i, images[i], 0, false);
        }
    }

    /**
     * Listens to the whole posts node; Firebase delivers the current contents once and again after
     * every change.
     */
    private void addEventFirebaseListener() {
        postsListener = mDatabaseReference.child("posts")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each callback carries the complete node, so both lists are rebuilt from
                        // scratch rather than merged.
                        if (postsList.size() > 0) {
                            postsList.clear();
                        }
                        favorites.clear();

                        int position = 0;
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            Post post = postSnapshot.getValue(Post.class);
                            postsList.add(post);
                            // position is the index of the post just added, which holds because
                            // the list was emptied first.
                            String postName = postsList.get(position).name;
                            if (prefs.getBoolean(postName, false)) {
                                favorites.add(postName);
                            }
                            position++;
                        }
                        // The adapter is created on the first delivery. Later deliveries only
                        // notify it, which works because it holds this same postsList.
                        if (adapter == null) {
                            adapter = new QuotesRVAdapter(MainActivity.this, postsList);
                            rv.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.w("MainActivity", "posts:onCancelled:" + databaseError);

                    }
                });
    }

    /**
     * Writes a new post under posts/<random UUID>, so calling it twice for one image creates two
     * separate entries. The category is always set to the same fixed value.
     */
    private void createPost(int position, String imageName, int likes, boolean i_Liked) {
        Post post = new Post();
        post.uid = UUID.randomUUID().toString();
        post.position = position;
        post.name = imageName;
        post.category = "CHRISTMAS";
        post.likes = likes;
        post.i_Liked = i_Liked;
        mDatabaseReference.child("posts").child(post.uid).setValue(post);
    }

    private void initWorker() {
        timeMinutes = 1440;
        prefs.edit().putBoolean("is_first_time", true).apply();

        Data data = new Data.Builder()
                .putString(NotifyWorker.EXTRA_TITLE, "Message from Activity!")
                .putString(NotifyWorker.EXTRA_TEXT, "Hi! I have come from activity.")
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // Repeats every 1440 minutes (24 hours) with a 1439-minute flex window, so a run may fall
        // anywhere after the first minute of each period, and only while a network is connected.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotifyWorker.class,
                timeMinutes, TimeUnit.MINUTES, timeMinutes - 1, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag("my_worker")
                .build();

        workManager = WorkManager.getInstance();

        // KEEP leaves an already scheduled "my_worker" in place, so calling this from every
        // onCreate does not restart the 24-hour period.
        workManager.enqueueUniquePeriodicWork("my_worker",
                ExistingPeriodicWorkPolicy.KEEP, request);
    }

    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The preference defaults to true, so the job is scheduled on the first launch.
        if (prefs.getBoolean("notifications_key", true)) {
            initWorker();
        }
        if (!Internet.isOnline(MainActivity.this)) {
            Dialogs.internetDialog(this);
        }

        // Example: on a 1080 by 1920 screen, scaleFactor is about 1.78, width is 540 and height is
        // (int)(540 * 1.78), which gives 960.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        scaleFactor = (float) size.y / size.x;
        width = screenWidth / 2;
        height = (int) (width * scaleFactor);

        setContentView(R.layout.main_activity);

        UnityAds.initialize(this, getResources().getString(R.string.unity3d_id), this);

        mAdView = findViewById(R.id.ad_view);
        // Requests made from the listed device IDs are served as test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("E1E551609DA9ACBD8B69DD238C395D73")
                .addTestDevice("D0AFAE14D757A959255F5245BC11BABC")
                .build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // rv has to be assigned before the listener below is attached, because onDataChange calls
        // rv.setAdapter.
        rv = findViewById(R.id.rv1);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(layoutManager);

        initFirebase(this);
        addEventFirebaseListener();
    }

    /**
     * Builds a fresh adapter and sets it on the grid. Unlike the listener, it does not store the
     * adapter in the field.
     */
    private void initializeDataAdapter(String[] images) throws IOException {

        QuotesRVAdapter adapter = new QuotesRVAdapter(this, images);
        rv.setAdapter(adapter);
    }

    /**
     * Same as above for a post list. The adapter field is left unchanged, so a later onDataChange
     * does not notify this adapter.
     */
    private void initializeDataAdapter(List<Post> postsList) {
        QuotesRVAdapter adapter = new QuotesRVAdapter(this, postsList);
        rv.setAdapter(adapter);
    }

    public void onResume() {
        super.onResume();
    }

    public void onBackPressed() {

        Log.i("rated= ", Boolean.toString(true));

        super.onBackPressed();
    }

    /**
     * Home finishes the activity with its shared-element exit transition. The show action is
     * consumed without doing anything.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }

        if (id == R.id.action_show) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Releases bp when present and detaches the posts listener, so no further updates reach this
     * activity.
     */
    public void onDestroy() {
        if (bp != null)
            bp.release();
        mDatabaseReference.child("posts").removeEventListener(postsListener);
        super.onDestroy();
    }

    /**
     * Every branch ends by closing the drawer and returning true, so the selected item is always
     * reported as handled.
     */
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_wishes) {
            Dialogs.infoDialog(this, getResources().getString(R.string.rate_title), getResources().getString(R.string.dialog_wish_message));
        } else if (id == R.id.nav_favorites) {
            if (favorites.size() == 0) {
                Dialogs.infoDialog(this, getResources().getString(R.string.no_favorites_title), getResources().getString(R.string.no_favorites_message));
            } else {
                Intent shareIntent = new Intent(this, FavoritesActivity.class);
                startActivity(shareIntent);
            }

        } else if (id == R.id.nav_notifications) {
            // The new state is the opposite of the stored one, which defaults to true, so the
            // first tap turns notifications off. The menu item's own state is not read.
            boolean notificationsEnabled = !prefs.getBoolean("notifications_key", true);
            if (notificationsEnabled) {
                item.setIcon(R.drawable.ic_notifications_on);
                item.setTitle(R.string.notifications_on);
                initWorker();
            } else {
                item.setIcon(R.drawable.ic_notifications_off);
                item.setTitle(R.string.notifications_off);
                // cancelAllWork cancels every WorkManager job of the app, not only "my_worker".
                workManager.cancelAllWork();
            }
            // commit() writes synchronously, so the new state is stored before the drawer closes.
            prefs.edit().putBoolean("notifications_key", notificationsEnabled).commit();

        } else if (id == R.id.nav_exit) {
            finish();
        } else if (id == R.id.nav_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBody = getResources().getString(R.string.share_message) + "\nhttps://play.google.com/store/apps/details?id=com.landalin.christmaswallpapers";
            String shareSubject = getResources().getString(R.string.app_name);
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } else if (id == R.id.nav_feedback) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareSubject = getResources().getString(R.string.app_name);
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@example.com"});
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * These callbacks are required by IUnityAdsListener; none of them reacts to ad events here.
     */
    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }

    /**
     * Grid adapter that reads posts by index from the list it was given and turns a tap on a photo
     * into a full-screen view.
     */
    class QuotesRVAdapter extends RecyclerView.Adapter<QuotesRVAdapter.QuotesViewHolder> {

        public class QuotesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            CardView cv;
            ImageView photo;
            ImageButton favoriteButton;
            ImageView likeView;
            TextView likesCount;
            ImageButton shareButton;


            /**
             * Only the photo gets a click listener, so taps elsewhere in the tile do nothing.
             */
            QuotesViewHolder(View itemView) {
                super(itemView);
                cv = itemView.findViewById(R.id.fcv);
                photo = itemView.findViewById(R.id.photo);
                photo.setOnClickListener(this);

                likesCount = itemView.findViewById(R.id.likesCountView);

                likeView = itemView.findViewById(R.id.likeView);
            }

            @Override
            public void onClick(View v) {
                // The adapter position is the tile's index in postsList. ShareActivityNew receives
                // it as photo_index, together with a flag saying whether any favorites exist.
                int position = getAdapterPosition();
                if (v.getId() == R.id.photo) {
                    Intent galleryIntent = new Intent(MainActivity.this, ShareActivityNew.class);
                    galleryIntent.putExtra("photo_index", position);
                    galleryIntent.putExtra("activity", Constants.MAIN_ACTIVITY);
                    if (favorites.size() == 0) {
                        galleryIntent.putExtra("no_favorites", true);
                    } else {
                        galleryIntent.putExtra("no_favorites", false);
                    }
                    startActivity(galleryIntent);
                }
            }
        }

        private List<Post> postsList = new ArrayList<>();

        String[] images;

        Activity activity;

        /**
         * Keeps the caller's list rather than a copy, so the activity's changes show after
         * notifyDataSetChanged.
         */
        public QuotesRVAdapter(Activity activity, List<Post> postsList) {
            this.activity = activity;
            this.postsList = postsList;
        }

        public QuotesRVAdapter(Activity activity, String[] images) {
            this.activity = activity;
            this.images = images;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public QuotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.my_quote_item, parent, false);
            return new QuotesViewHolder(v);
        }

        @Override
        public void onBindViewHolder(QuotesViewHolder quotesViewHolder, final int i) {

            // Images are read from the app's assets under my_images by post name. override scales
            // them to the tile size, for example 540 by 960 on a 1080 by 1920 screen.
            Uri uri = Uri.parse("file:///android_asset/my_images/" + postsList.get(i).name);
            Glide.with(MainActivity.this)
                    .load(uri)
                    .override(width, height)
                    .centerCrop()
                    .into(quotesViewHolder.photo);

            quotesViewHolder.likesCount.setText(Integer.toString(postsList.get(i).likes));
            String postName = postsList.get(i).name;
            // Uses the same name-keyed preference that onDataChange uses to fill favorites, so the
            // heart and the favorites list agree.
            if (prefs.getBoolean(postName, false)) {
                quotesViewHolder.likeView.setImageResource(R.drawable.ic_red_heart);
            } else {
                quotesViewHolder.likeView.setImageResource(R.drawable.ic_favorite_white);
            }
        }

        @Override
        public int getItemCount() {
            return postsList.size();
        }

        @Override
        public void onViewAttachedToWindow(QuotesViewHolder holder) {

        }
    }
}
