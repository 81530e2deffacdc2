/*
 * Shows the posts from the database node "posts" in a swipeable pager, and offers to share a local
 * image file through a chooser and a rewarded video that clears the watermark flag. onCreate works
 * out a half-screen size and reads the start index and the source screen from the intent extras.
 * It then loads a banner ad and attaches a value listener, which fills the inherited postsList and
 * builds the pager adapter. A share request passes the storage permission check in onClick, and a
 * denied request ends the activity in onRequestPermissionsResult. The rewarded ad follows the
 * activity lifecycle, and onDestroy detaches the posts listener that onCreate attached.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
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
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.data.Post;
import com.landalin.wallpaperslib.utils.Dialogs;
import com.landalin.wallpaperslib.utils.MPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends BaseActivity implements RewardedVideoAdListener, View.OnClickListener{

    /**
     * Created in onCreate; onPause, onResume and onDestroy pass the lifecycle on to it, so it must
     * exist before they run.
     */
    private RewardedVideoAd rewardedVideoAd;
    String photoPath;
    PhotoAdapterNew adapter;
    ViewPager viewPager;
    /**
     * Source screen code from the "activity" extra; Constants.FAVORITES_ACTIVITY limits the list
     * to liked posts.
     */
    int activity = 0;
    /**
     * width is half the screen width and height keeps the screen's aspect ratio; e.g. a 1080x1920
     * screen gives width 540 and height 960.
     */
    int screenWidth;
    int width;
    int height;
    AdRequest adRequest;
    /**
     * Kept so that onDestroy can remove this same listener object from the posts node.
     */
    ValueEventListener postsListener;

    /**
     * Registers a persistent listener on posts, builds the adapter from the first non-empty fill
     * and then moves to photoIndex.
     */
    private void addEventFirebaseListener(int photoIndex) {
        postsListener = mDatabaseReference.child("posts").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Any later change on the node returns here once the list has items, so live
                // updates never duplicate or replace the entries.
                if (postsList.size()>0){return;}
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Post p = ds.getValue(Post.class);
                    // In favorites mode a post is kept only when prefs hold true under its name,
                    // which is the liked flag.
                    if (activity == Constants.FAVORITES_ACTIVITY) {
                        //favorites activity, no need to populate all items
                        if (prefs.getBoolean(p.name, false)) {
                            postsList.add(p);
                        }
                    } else {
                        postsList.add(p);
                    }
                }
                adapter = new PhotoAdapterNew(ShareActivity.this, postsList);
                viewPager.setAdapter(adapter);
                // Runs after setAdapter so that the index is applied to the freshly filled
                // adapter.
                viewPager.setCurrentItem(photoIndex);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("ShareActivity", "posts:onCancelled:" + error);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // k is height over width; for 1080x1920, k is about 1.78, so 540 * 1.78 gives a height of
        // 960.
        float k = (float)size.y / size.x;
        width = screenWidth / 2;
        height = (int)(width * k);
        // getExtras() is used without a null check, so the starting intent must carry extras.
        Bundle extras = getIntent().getExtras();
        int photoIndex = extras.getInt("photo_index", 0);
        // Defaults to true, so a caller that omits the extra gets the favorites info dialog.
        boolean noFavorites = extras.getBoolean("no_favorites", true);
        if (noFavorites) {
            Dialogs.infoDialog(ShareActivity.this, getResources().getString(R.string.info_title), getResources().getString(R.string.add_to_favorites_message));
        }
        activity = extras.getInt("activity", 0);
        setContentView(R.layout.photogallery_layout);

        mAdView = findViewById(R.id.ad_view);
        // The banner request is kept in a field because onRewardedVideoAdClosed reuses it to
        // reload the rewarded ad.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("E1E551609DA9ACBD8B69DD238C395D73")
                .addTestDevice("D0AFAE14D757A959255F5245BC11BABC")
                .build();
        mAdView.loadAd(adRequest);

        viewPager = findViewById(R.id.pager);
        AssetManager assetManager = getAssets();
        try {
            assetManager.list("my_images");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Firebase is initialized before the listener is attached to mDatabaseReference.
        initFirebase(this);
        addEventFirebaseListener(photoIndex);

        //Check rewarded ad
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        // The first rewarded load uses its own request, and later reloads after a close use
        // adRequest.
        AdRequest adRequestRewarded = new AdRequest.Builder()
                .addTestDevice("E1E551609DA9ACBD8B69DD238C395D73").build();

        loadRewardedVideoAd(adRequestRewarded);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Shares only when this code's request has its first permission granted; any other result,
        // including an empty grant array from a cancelled prompt, shows a toast and finishes the
        // activity.
        if (requestCode == MPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            shareImage();
        } else {
            Toast.makeText(ShareActivity.this, "К сожалению данная функция не достпна без разрешения доступа к хранилищу.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void shareImage() {
        postImageTo(ShareActivity.this, photoPath);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown before the default back handling closes the activity.
        showInterstitial();
        super.onBackPressed();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(this);
        // Detaches the listener added in addEventFirebaseListener so that no snapshot reaches a
        // destroyed activity.
        mDatabaseReference.child("posts").removeEventListener(postsListener);
        super.onDestroy();
    }

    /** Called when returning to the activity. */
    @Override
    protected void onResume() {
        // The ad is resumed only while the watermark is on, but onPause pauses it either way.
        if (isWatermark) {
            rewardedVideoAd.resume(this);
        }
        super.onResume();
    }

    /** Called when the activity is paused. */
    @Override
    protected void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * Draws a vertical alpha gradient over src in place with DST_IN, which keeps each pixel scaled
     * by the gradient's alpha: opaque above fraction d of the height, fading to transparent at the
     * bottom. ratio / 10 is the fading share of the height, e.g. ratio 3 gives d 0.7, so the
     * bottom 30% fades. src must be mutable because the Canvas draws straight into it, and the
     * same object is returned.
     */
    public static Bitmap fadeBitmapRight(Bitmap src, float ratio) {
        // Create a canvas to draw the gradient into.
        Canvas canvas = new Canvas(src);

        final int[] colors = new int[] {0xFF000000, 0x00000000};
        float d = 1.0f - ratio / 10.0f;
        float positions[] = new float[] {d, 1.f};
        Shader linearGradientShader =
                new LinearGradient(0.0f, 0.0f, 0.0f,
                        src.getHeight(), colors, positions, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(linearGradientShader);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, src.getWidth(), src.getHeight(), paint);
        return src;
    }

    /**
     * Decodes in two passes: the first reads only the bounds, a power-of-two sample size is picked
     * for the target size, and the second decodes the smaller bitmap. inJustDecodeBounds must go
     * back to false, or the second call returns no pixels.
     */
    private Bitmap decodeResource(Resources resources, int id, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, id, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, id, options);
    }

    /**
     * Returns 1 when the source already fits. Otherwise it doubles the value while both halved
     * sides stay at or above the target. E.g. for a 4000x3000 source and a 1000x750 target the
     * halves are 2000x1500, the value goes 1 to 2 to 4, and at 4 the height check (1500 / 4 = 375
     * < 750) stops it, so the result is 4 and the decode is exactly 1000x750.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int w, int h) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        Log.i("width= ", Integer.toString(width));
        int inSampleSize = 1;

        if (height > h || width > w) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= h
                    && (halfWidth / inSampleSize) >= w) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes at full size, then scales to a sideSize square without filtering, so the aspect
     * ratio is not kept.
     */
    private Bitmap getBmp(Resources res, int id, int sideSize) {
        Bitmap b = BitmapFactory.decodeResource(res, id);
        return Bitmap.createScaledBitmap(b, sideSize, sideSize, false);
    }

    /**
     * Writes JPEG at quality 95 under the external storage root. An IOException is only printed,
     * and the File is returned whether or not the write succeeded.
     */
    private File saveImage(Bitmap bitmap, String name) {
        File sdPathDr = Environment.getExternalStorageDirectory();
        File fileWithinMyDir = new File(sdPathDr, name);
        FileOutputStream fileOutPutStream = null;
        try {
            fileOutPutStream = new FileOutputStream(fileWithinMyDir);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutPutStream);
            fileOutPutStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileWithinMyDir;
    }

    /**
     * Writes JPEG at quality 100 under the external storage root and returns null if opening or
     * writing fails, so callers can test the result.
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        final File photoFile = new File(Environment.getExternalStorageDirectory() + "/" + fileName);

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(photoFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        }
        return photoFile;
    }

    /**
     * FileProvider turns the path into a content URI for this authority, which must match a
     * provider declared in the manifest with a path covering the file. The read-grant flag lets
     * the chosen app open that URI.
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

    /**
     * Loads only when no ad is ready, so a ready ad is not replaced by a repeat call.
     */
    private void loadRewardedVideoAd(AdRequest adRequest) {
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(getResources().getString(R.string.remove_logo_id), adRequest);
        }
    }

    /**
     * Clears isWatermark; onRewarded calls it, and so does the watermark listener when no rewarded
     * ad is loaded.
     */
    public void removeLogo() {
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
        // Reloads after each close so that the next watermark tap can show a new ad.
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
     * Starts true; only removeLogo clears it, and onResume reads it.
     */
    public boolean isWatermark = true;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shareButton) {
            // Without permission it shows the storage dialog and returns, and the share goes on in
            // onRequestPermissionsResult if the request code matches and the permission is
            // granted.
            if (new MPermission(this).checkPermissionForExternalStorage()) {
                shareImage();
            } else {
                Dialogs.storagePermissionDialog(this);
                return;
            }
        } else if (v.getId() == R.id.setButton) {

        }
    }

    /**
     * Shows the rewarded video when one is ready, and its onRewarded clears the watermark;
     * otherwise it shows an interstitial and clears the watermark at once.
     */
    private View.OnClickListener waterMarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            } else {
                showInterstitial();
                removeLogo();
            }
        }
    };
}
