/*
 * A full-screen pager over the posts node, with buttons to set the current image as wallpaper,
 * share it, like it, open an adjust screen, or go back. onCreate reads the start page and the
 * source screen from the extras and wires the buttons. It also registers a page listener that
 * refreshes the like state and the captions, then attaches a database listener that fills
 * postsList once and builds the adapter. currentPage links these parts: the page listener updates
 * it, and each of the five action buttons reads it and returns early while postsList has no item
 * at that index. A like is kept both as a boolean in prefs under the post's name and as a counter
 * under the post's uid in the database.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.data.Post;
import com.landalin.wallpaperslib.utils.Dialogs;
import com.landalin.wallpaperslib.utils.MPermission;
import com.landalin.wallpaperslib.utils.Utils;

import java.io.File;

public class ShareActivityNew extends BaseActivity implements RewardedVideoAdListener {

    private RewardedVideoAd rewardedVideoAd;
    PhotoAdapterNew adapter;
    ViewPager viewPager;
    /**
     * Source screen code from the "activity" extra; Constants.FAVORITES_ACTIVITY limits the list
     * to liked posts.
     */
    int fromActivity = 0;
    AdRequest adRequest;
    Button cardButton;
    ImageButton setButton;
    ImageButton shareButton;
    ImageButton likeButton;
    ImageButton backButton;
    ImageButton adjustButton;
    TextView likeCountView;
    TextView posView;
    TextView uidView;
    /**
     * Liked state of the selected page as read from prefs; onPageSelected sets it and
     * onLikeClicked reads it again before toggling.
     */
    boolean isLiked;
    /**
     * Index into postsList of the visible page; it starts from the photo_index extra.
     */
    int currentPage = 0;
    RelativeLayout navButtons;
    /**
     * Name of the selected page's post, used by onLikeClicked as its prefs key; only
     * onPageSelected sets it.
     */
    String imgName;
    /**
     * Kept so that the data listener can call onPageSelected(0) directly.
     */
    ViewPager.OnPageChangeListener pageChangeListener;
    ValueEventListener postsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        currentPage = extras.getInt("photo_index", 0);
        boolean noFavorites = extras.getBoolean("no_favorites", true);
        if (noFavorites) {
            Dialogs.infoDialog(ShareActivityNew.this, getResources().getString(R.string.info_title), getResources().getString(R.string.add_to_favorites_message));
        }
        fromActivity = extras.getInt("activity", 0);
        setContentView(R.layout.photogallery_layout);

        navButtons = findViewById(R.id.buttons);
        setButton = findViewById(R.id.setButton);
        setButton.setOnClickListener((view -> {
            // This bounds check covers clicks before the asynchronous fill; without permission the
            // action is stored in setImageTo for onRequestPermissionsResult.
            if (postsList.size() <= currentPage) return;
            if (new MPermission(ShareActivityNew.this).checkPermissionForExternalStorage()) {
                Utils.setBitmap(this, postsList.get(currentPage).name, Utils.SET_WALL);
            } else {
                setImageTo = Utils.SET_WALL;
                Dialogs.storagePermissionDialog(this);
            }

        }));
        shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener(view -> {
            if (postsList.size() <= currentPage) return;
            if (new MPermission(ShareActivityNew.this).checkPermissionForExternalStorage()) {
                Utils.setBitmap(this, postsList.get(currentPage).name, Utils.SHARE_IMG);
            } else {
                setImageTo = Utils.SHARE_IMG;
                Dialogs.storagePermissionDialog(this);
            }
        });
        likeButton = findViewById(R.id.likeButton);
        // onLikeClicked reloads isLiked from prefs and starts the counter update in the
        // background. This handler then flips the icon and the prefs flag straight away from that
        // value, and the database callback later writes the same flag again.
        likeButton.setOnClickListener(view -> {
            if (postsList.size() <= currentPage) return;
            onLikeClicked(likeCountView, currentPage);
            if (isLiked) {
                likeButton.setImageResource(R.drawable.ic_heart_white_64);
            } else {
                likeButton.setImageResource(R.drawable.ic_heart_pink_64);
            }
            prefs.edit().putBoolean(postsList.get(currentPage).name, !isLiked).commit();
        });
        adjustButton = findViewById(R.id.adjustButton);
        // The adjust and card buttons both open AdjustActivity with the current post name, and
        // card_button_click tells them apart.
        adjustButton.setOnClickListener(view -> {
            if (postsList.size() <= currentPage) return;
            Intent i = new Intent(ShareActivityNew.this, AdjustActivity.class);
            i.putExtra("current_photo_name", postsList.get(currentPage).name);
            i.putExtra("card_button_click", false);
            startActivity(i);
        });
        cardButton = findViewById(R.id.cardButton);
        cardButton.setOnClickListener(view -> {
            if (postsList.size() <= currentPage) return;
            Intent i = new Intent(ShareActivityNew.this, AdjustActivity.class);
            i.putExtra("current_photo_name", postsList.get(currentPage).name);
            i.putExtra("card_button_click", true);
            startActivity(i);
        });
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(view -> {
            // Unlike the system back key, this path does not call showInterstitial.
            ShareActivityNew.this.finishAfterTransition();
        });
        likeCountView = findViewById(R.id.likeCountView);
        posView = findViewById(R.id.posView);
        uidView = findViewById(R.id.uidView);

        mAdView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("E1E551609DA9ACBD8B69DD238C395D73")
                .addTestDevice("D0AFAE14D757A959255F5245BC11BABC")
                .build();
        mAdView.loadAd(adRequest);

        viewPager = findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int currentPage) {
                if (postsList != null) {
                    imgName = postsList.get(currentPage).name;
                    isLiked = prefs.getBoolean(imgName, false);
                    posView.setText(Integer.toString(postsList.get(currentPage).position));
                    uidView.setText(postsList.get(currentPage).uid);
                    if (isLiked) {
                        likeButton.setImageResource(R.drawable.ic_heart_pink_64);
                    } else {
                        likeButton.setImageResource(R.drawable.ic_heart_white_64);
                    }
                }
                ShareActivityNew.this.currentPage = currentPage;
                if (postsList.size() > 0) {
                    if (postsList.get(ShareActivityNew.this.currentPage) != null) {
                        likeCountView.setText(Integer.toString(postsList.get(ShareActivityNew.this.currentPage).likes));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Firebase is initialized before the listener is attached to mDatabaseReference.
        initFirebase(this);
        addEventFirebaseListener(currentPage);

        //Check rewarded ad
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        AdRequest adRequestRewarded = new AdRequest.Builder()
                .addTestDevice("E1E551609DA9ACBD8B69DD238C395D73").build();
        loadRewardedVideoAd(adRequestRewarded);
    }

    private void addEventFirebaseListener(int photoIndex) {
        postsListener = mDatabaseReference.child("posts").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Any later change on the node returns here once the list has items, so live
                // updates never duplicate the entries.
                if (postsList.size()>0){return;}
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Post p = ds.getValue(Post.class);
                    if (fromActivity == Constants.FAVORITES_ACTIVITY) {
                        //favorites activity, no need to populate all items
                        if (prefs.getBoolean(p.name, false)) {
                            postsList.add(p);
                            // Each post kept in favorites mode is liked, so the icon shows the
                            // liked heart.
                            likeButton.setImageResource(R.drawable.ic_heart_pink_64);
                        }
                    } else {
                        postsList.add(p);
                    }
                }
                adapter = new PhotoAdapterNew(ShareActivityNew.this, postsList);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(photoIndex);
                if (photoIndex == 0 && postsList.size() > 0) pageChangeListener.onPageSelected(0); // the pager tells only a change of page
                // This bounds check skips the count when the list came back empty, e.g. favorites
                // mode with no liked posts.
                if (postsList.size() > currentPage) {
                    likeCountView.setText(Integer.toString(postsList.get(currentPage).likes));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("ShareActivityNew", "posts:onCancelled:" + error);
            }
        });
    }

    private void getUri(StorageReference imgRef) {
        final Uri[] imgUri = {null};
        imgRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                imgUri[0] = uri;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }


    /**
     * Pending action, Utils.SET_WALL or Utils.SHARE_IMG, kept across the permission prompt.
     */
    int setImageTo = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On a grant it replays the pending action for the current page; on a denial or an empty
        // result only a toast appears and the activity stays open.
        if (requestCode == MPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Utils.setBitmap(this, postsList.get(currentPage).name, setImageTo);
        } else {
            Toast.makeText(ShareActivityNew.this, getString(R.string.no_permissions), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown before the default back handling closes the activity.
        showInterstitial();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(this);
        // Detaches the listener added in addEventFirebaseListener so that no snapshot reaches a
        // destroyed activity.
        mDatabaseReference.child("posts").removeEventListener(postsListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The ad is resumed only while the watermark is on, but onPause pauses it either way.
        if (isWatermark) {
            rewardedVideoAd.resume(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * Toggles the like on the post at position. It reads posts/<uid>/likes once, subtracts one if
     * the post was liked and adds one otherwise, and writes the new count back. It then updates
     * the in-memory post, numView and the prefs flag. E.g. a stored 7 on a post not yet liked
     * becomes 8, both written and shown.
     */
    public void onLikeClicked(TextView numView, int position) {
        isLiked = prefs.getBoolean(imgName, false);
        DatabaseReference likesRef = FirebaseDatabase.getInstance().getReference().child("posts").child(postsList.get(position).uid).child("likes");
        likesRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                long likesCount = 0;
                // A missing likes node counts as 0.
                if (dataSnapshot.exists()) {
                    likesCount = dataSnapshot.getValue(Long.class);
                }
                if (isLiked) {
                    likeButton.setImageResource(R.drawable.ic_heart_white_64);
                    likesCount = likesCount - 1;
                    likesRef.setValue(likesCount);
                } else {
                    likeButton.setImageResource(R.drawable.ic_heart_pink_64);
                    likesCount = likesCount + 1;
                    likesRef.setValue(likesCount);
                }
                Log.d("isLiked= ", Boolean.toString(isLiked));
                postsList.get(position).likes = (int)likesCount;
                numView.setText(Long.toString(likesCount));
                numView.invalidate();
                prefs.edit().putBoolean(postsList.get(position).name, !isLiked).commit();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read the icon and the prefs flag go back to isLiked, which undoes
                // the toggle the like button made at once.
                likeButton.setImageResource(isLiked ? R.drawable.ic_heart_pink_64 : R.drawable.ic_heart_white_64);
                prefs.edit().putBoolean(postsList.get(position).name, isLiked).commit();
            }
        });
    }


    /**
     * FileProvider turns the path into a content URI for this authority, which must match a
     * provider declared in the manifest, and the read-grant flag lets the chosen app open it.
     */
    public void postImageTo(Activity activity, String imgPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        Uri photoURI = FileProvider.getUriForFile(this,
                "com.landalin.wallpaperslib.provider",
                new File(imgPath));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        activity.startActivity(Intent.createChooser(shareIntent, "Share to"));
    }

    private void loadRewardedVideoAd(AdRequest adRequest) {
        // Loads only when no ad is ready, so a ready ad is not replaced.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(getResources().getString(R.string.remove_logo_id), adRequest);
        }
    }

    public void removeLogo() {
        // Cleared only by a reward, through onRewarded.
        isWatermark = false;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloads with the banner's adRequest after each close so that another ad is ready.
        loadRewardedVideoAd(adRequest);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        removeLogo();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    public String REWARDED_SKU;

    /**
     * Starts true; removeLogo clears it, and onResume reads it.
     */
    public boolean isWatermark = true;

}
