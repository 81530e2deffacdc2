/*
 * Shows a swipeable gallery of wallpaper posts read from the Firebase Realtime Database "posts"
 * node, optionally narrowed to posts the user has liked, and lets the user like, share or set the
 * visible image as wallpaper. onCreate measures the screen, wires the buttons, loads a banner and
 * a rewarded video ad, then attaches a database listener that fills the inherited postsList once
 * and hands it to a ViewPager adapter. The page listener keeps currentPage, imgName and isLiked in
 * step with the visible post, and the like, share and set actions read those fields. Share and set
 * download the image from Firebase Storage through Glide, write it to external storage and pass a
 * FileProvider content URI to another app. Liked state is stored per image name in the inherited
 * preferences, while like counts live in the database.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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
import com.landalin.wallpaperslib.utils.GlideApp;
import com.landalin.wallpaperslib.utils.MPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FirebaseShareActivity extends BaseActivity implements
        RewardedVideoAdListener,
        View.OnClickListener {

    /**
     * Codes passed to setBitmap that decide what happens once the image has downloaded: SHARE_IMG
     * opens a share chooser, and any other value opens the wallpaper flow.
     */
    final int SHARE_IMG = 100;
    final int SET_WALL = 101;
    /**
     * Created in onCreate, then paused, resumed and destroyed along with the activity lifecycle;
     * earning its reward clears isWatermark.
     */
    private RewardedVideoAd rewardedVideoAd;
    public String REWARDED_SKU;
    /**
     * Starts true and is set to false only by removeLogo; while it is true, onResume resumes the
     * rewarded ad.
     */
    public boolean isWatermark = true;
    ViewPager viewPager;
    String photoPath;
    PhotoAdapterNew adapter;
    /**
     * Set from the "activity" extra; when it equals Constants.FAVORITES_ACTIVITY, the gallery
     * lists only posts whose name is marked liked in preferences.
     */
    int activity = 0;
    int screenWidth;
    /**
     * width is half the screen width, and height keeps the screen's aspect ratio at that width.
     */
    int width;
    int height;
    /**
     * Index into postsList of the visible page; it starts from the "photo_index" extra and the
     * page listener updates it.
     */
    int currentPage = 0;
    AdRequest adRequest;
    TextView likeCountView;
    ImageButton likeButton;
    ImageButton setButton;
    ImageButton shareButton;
    /**
     * Liked state of the current post as read from preferences; onLikeClicked reads it again
     * before toggling.
     */
    boolean isLiked;
    String imgName;
    /**
     * A one-element array so the anonymous Glide target can store the last downloaded bitmap.
     */
    Bitmap bmp[] = new Bitmap[1];
    /**
     * Kept so that onDestroy can detach this same listener instance from the "posts" node.
     */
    ValueEventListener postsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        android.view.Display display = ((android.view.WindowManager)
                getSystemService(android.content.Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        screenWidth = size.x;
        // Height over width: a 1080x1920 display gives 1.7777778, so width = 540 and height =
        // (int)(540 * 1.7777778) = 960.
        float widthHeightKoef = (float)size.y/size.x;

        width = screenWidth/2;
        height = (int)(width*widthHeightKoef);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        currentPage = extras.getInt("photo_index",0);
        // This defaults to true, so an intent without the "no_favorites" extra still shows the
        // info dialog.
        boolean empty = extras.getBoolean("no_favorites",true);
        if (empty) {
            Dialogs.infoDialog(this, getResources().getString(R.string.info_title), getResources().getString(R.string.add_to_favorites_message));
        }
        activity = extras.getInt("activity",0);
        setContentView(R.layout.photogallery_layout);
        setButton = findViewById(R.id.setButton);
        // The lambdas read currentPage when they run, so each click acts on the page visible at
        // that moment.
        setButton.setOnClickListener((view) -> setBitmap(currentPage, SET_WALL));
        shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener((view) -> setBitmap(currentPage, SHARE_IMG));
        likeButton = findViewById(R.id.likeButton);
        // onLikeClicked only starts an asynchronous read, so this icon swap and preference write
        // run first, using the isLiked value it has just loaded; its listener sets both again
        // later from that same value.
        likeButton.setOnClickListener(view -> {
            onLikeClicked(likeCountView, currentPage);
            if (isLiked) {
                likeButton.setImageResource(R.drawable.ic_heart_white_64);
            } else {
                likeButton.setImageResource(R.drawable.ic_heart_pink_64);
            }
            // Stores the toggled state under the post's name; this throws if postsList has no
            // entry at currentPage.
            prefs.edit().putBoolean(postsList.get(currentPage).name, !isLiked).commit();
        });
        likeCountView = findViewById(R.id.likeCountView);

        mAdView = findViewById(R.id.ad_view);


        // Banner request; the listed test devices receive test ads.
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("E1E551609DA9ACBD8B69DD238C395D73")
                .addTestDevice("D0AFAE14D757A959255F5245BC11BABC").build();
        mAdView.loadAd(adRequest);

        viewPager = findViewById(R.id.pager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (postsList!=null) {
                    imgName = postsList.get(i).name;
                    // Loads the liked flag for the newly shown post's name; the heart is pink when
                    // liked and white otherwise.
                    isLiked = prefs.getBoolean(imgName, false);
                    if (isLiked) {
                        likeButton.setImageResource(R.drawable.ic_heart_pink_64);
                    } else {
                        likeButton.setImageResource(R.drawable.ic_heart_white_64);
                    }
                }

                currentPage = i;
                // Shows the like count held in the loaded list, not a fresh database read, which
                // is why onLikeClicked writes the new count back into the list.
                if (postsList.size()>0 && postsList.get(currentPage)!=null) likeCountView.setText(Integer.toString(postsList.get(currentPage).likes));

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        try {
            getAssets().list("my_images");
        } catch (IOException e) {
            e.printStackTrace();
        }


        initFirebase(this);

        addEventFirebaseListener(currentPage);

        // Initialize Rewarded Video
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        // A second request kept in a field, so that onRewardedVideoAdClosed can reuse it to
        // preload the next ad.
        this.adRequest = new AdRequest.Builder().addTestDevice("E1E551609DA9ACBD8B69DD238C395D73").build();
        loadRewardedVideoAd(this.adRequest);
    }




    /**
     * Attaches a persistent listener to "posts"; the first snapshot fills postsList with all
     * posts, or only liked ones in favorites mode, then builds the adapter and jumps to
     * photoIndex.
     */
    private void addEventFirebaseListener(int photoIndex) {

         postsListener = mDatabaseReference.child("posts").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // -----Кусок кода, который препятствует многократному повторому заполнению списков...
                if (postsList.size()>0) {
                    return;
                }
                // -------------------------------------------------------------------------------
                for (DataSnapshot snapshot: dataSnapshot.getChildren()) {
                        Post post = snapshot.getValue(Post.class);
                    // In favorites mode a post is kept only if preferences hold true under its
                    // name; every other mode keeps every child.
                    if (activity==Constants.FAVORITES_ACTIVITY) {
                        if (prefs.getBoolean(post.name, false) == true) {
                            postsList.add(post);}
                    }
                    else {
                        postsList.add(post);
                    }
                }
                adapter = new PhotoAdapterNew(FirebaseShareActivity.this, postsList);
                viewPager.setAdapter(adapter);
                // photoIndex is applied to the list as built, so in favorites mode it counts only
                // the liked posts.
                viewPager.setCurrentItem(photoIndex);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("FirebaseShareActivity", "posts:onCancelled:" + databaseError);
            }
        });

    }

    private void getUri (StorageReference storageReference) {
        // The array lets the anonymous success callback write the URI from inside the listener.
        final Uri[] imgUri = {null};
        storageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                imgUri[0] = uri;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });

    }

    /**
     * Toggles the like on the post at position: it reads the liked flag, makes a single read of
     * posts/<uid>/likes, and writes back the count minus one if the post was liked or plus one if
     * not. For example, a count of 7 on an unliked post writes 8, turns the heart pink and stores
     * liked = true.
     */
    public void onLikeClicked(TextView likeCountView, int position) {
        isLiked = prefs.getBoolean(postsList.get(position).name, false);
        //------пишем количество лайков в таблицу Firebase---------------
        final DatabaseReference postLikes = FirebaseDatabase.getInstance().getReference()
                .child("posts").child(postsList.get(position).uid).child("likes");

        ValueEventListener eventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                long likes = 0;
                long likesLong = 0;

                // A missing likes node counts as 0, so unliking a post that has no stored count
                // writes -1.
                if (dataSnapshot.exists()) {
                    likes = dataSnapshot.getValue(Long.class);
                }

                if (isLiked) {
                    likeButton.setImageResource(R.drawable.ic_heart_white_64);
                    likesLong = likes - 1 ;
                    postLikes.setValue(likesLong);
                } else
                {likeButton.setImageResource(R.drawable.ic_heart_pink_64);
                    likesLong = likes + 1 ;
                    postLikes.setValue(likesLong);
                }
                Log.d("isLiked= ",Boolean.toString(isLiked));

                // Keeps the local list in step, so onPageSelected shows the new count without
                // reading the database again.
                postsList.get(position).likes = (int) likesLong;
                likeCountView.setText(Long.toString(likesLong));
                likeCountView.invalidate();

                prefs.edit().putBoolean(postsList.get(position).name, !isLiked).commit();
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read the count stays unchanged, and the icon and preference go
                // back to the state read before the click.
                likeButton.setImageResource(isLiked ? R.drawable.ic_heart_pink_64 : R.drawable.ic_heart_white_64);
                prefs.edit().putBoolean(postsList.get(position).name, isLiked).commit();
            }
        };

        postLikes.addListenerForSingleValueEvent(eventListener);
    }



    /**
     * Writes the bitmap as a PNG to img.png at the external storage root, replacing the previous
     * file, so share and wallpaper both reuse one file. Returns null if the file cannot be opened
     * or written, and callers treat that as missing storage permission. A null bitmap is only
     * logged, and compress then throws a NullPointerException.
     */
    private File saveViewToFile(Bitmap bmp){
        if (bmp==null) Log.e("bitmap is ","NULL");
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "img.png");
        try {
            FileOutputStream out = new FileOutputStream(file.getAbsolutePath());
            Log.e("imagePath=",file.getAbsolutePath());
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        }
        return file;
    }

    /**
     * Saves bmp to the shared file, wraps it in a content URI and opens an ACTION_SEND chooser;
     * the read-URI flag lets the chosen app open that URI.
     */
    public void sharePhoto(Activity activity, Bitmap bmp) {
        if (bmp==null) {
            Log.e("PHOTO is ", "NULL");
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        String authority = "com.landalin.wallpaperslib.provider";
        File file = saveViewToFile(bmp);
        if (file == null) {
            Toast.makeText(activity, getString(R.string.no_permissions), Toast.LENGTH_LONG).show();
            return;
        }
        // getUriForFile throws IllegalArgumentException unless this authority and the file's
        // directory match a provider declared for the app.
        Uri uri = FileProvider.getUriForFile(this, authority, file);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(shareIntent, "Share to"));
    }


    /**
     * Sends ACTION_ATTACH_DATA with the image URI and its MIME type, so the user can choose an app
     * to apply the image, such as a wallpaper setter. Only ActivityNotFoundException is caught,
     * and it shows a toast.
     */
    private void setAsWallpaper(Activity activity, Bitmap bmp) {
        try{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_ATTACH_DATA);
            File file = saveViewToFile(bmp);
            if (file == null) {
                Toast.makeText(activity, getString(R.string.no_permissions), Toast.LENGTH_LONG).show();
                return;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            String authority = "com.landalin.wallpaperslib.provider" ;
            Uri contentUri = FileProvider.getUriForFile(activity, authority, file);
            // For a path ending in img.png the extension is "png", which MimeTypeMap maps to
            // image/png.
            String mimeType = getMimeType(file.getAbsolutePath());
            intent.setDataAndType(contentUri, mimeType);
            startActivity(intent);
        }catch(ActivityNotFoundException e){
            Toast.makeText(activity,"Exception generated",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null when MimeTypeMap knows no type for the path's extension.
     */
    private static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type  = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Loads imgs/<name> for the given post from Firebase Storage as a bitmap through Glide; when
     * it is ready, dst picks between sharing and setting as wallpaper.
     */
    public void setBitmap(int photoNumber, int dst) {
        String imgName = postsList.get(photoNumber).name;

        StorageReference mImageRef = mStorageReference.child("/imgs/"+imgName);
        GlideApp.with(this)
                .asBitmap()
                .load(mImageRef)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A bitmap built from the result is stored in bmp[0], while both actions
                        // below receive resource itself.
                        bmp[0] = Bitmap.createBitmap(resource);
                        if (dst==SHARE_IMG ) {
                            sharePhoto(FirebaseShareActivity.this, resource);
                        } else {
                            setAsWallpaper(FirebaseShareActivity.this, resource);
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request with a first result of granted goes on to share; any other
        // request code, or a denial, shows a toast and closes the activity.
        if (requestCode == MPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareImage();
        } else {
            Toast.makeText(this, "К сожалению данная функция не достпна без разрешения доступа к хранилищу.", Toast.LENGTH_LONG).show();
            finish();
        }
    }


    private void shareImage(){
        postImageTo(this, photoPath);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the default back handling finishes the activity.
        showInterstitial();
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(this);
        // Removes the listener instance saved in addEventFirebaseListener, so the database stops
        // calling into a destroyed activity.
        mDatabaseReference.child("posts").removeEventListener(postsListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The rewarded ad is resumed only while the watermark is on, but onPause pauses it every
        // time.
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
     * When a rewarded ad is loaded it is shown, and the watermark is cleared later in onRewarded;
     * otherwise an interstitial is shown and the watermark is cleared at once.
     */
    private View.OnClickListener waterMarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            } else {
                showInterstitial();
                removeLogo();
            }
        }
    };


    /**
     * Changes the bitmap in place, so it must be mutable or the Canvas constructor throws, and
     * returns the same object. DST_IN scales the existing pixels by the gradient's alpha, which
     * runs from top to bottom: fully opaque down to 1 - fade/10 of the height, then fading to
     * transparent at the bottom. With fade = 3 the stops are 0.7 and 1.0, so the top 70% stays as
     * it is and the last 30% fades out.
     */
    public static Bitmap fadeBitmapRight (Bitmap bitmap, float fade) {
        Canvas canvas = new Canvas(bitmap);
        int[] colors = {0xFF000000,
                0x00000000};
        float[] stops = {1.0f-fade/10, 1.0f};
        LinearGradient gradient = new LinearGradient(0, 0, 0, bitmap.getHeight(),
                colors, stops, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(gradient);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        return bitmap;
    }


    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, fills only outWidth and
     * outHeight; the second decodes pixels using the sample factor computed from those sizes.
     */
    private Bitmap decodeResource(Resources resources, int id, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(resources, id, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, id, options);
    }


    /**
     * Doubles the factor while both half-dimensions, divided by it, still reach the requested
     * size, so neither side ends up below the request. For a 4000x3000 image with a 1000x750
     * request, the halves are 2000x1500: factor 1 passes and becomes 2, factor 2 passes since 1000
     * >= 1000 and 750 >= 750 and becomes 4, and factor 4 fails, giving 4 and a 1000x750 result. An
     * image already within the request keeps factor 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Реальные размеры изображения
        final int height = options.outHeight;
        final int width = options.outWidth;
        Log.i("width= ",Integer.toString(width));
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Рассчитываем самое большое значение inSampleSize, которое есть
            // степень двойки и делит высоту и ширину на значение inSampleSize.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes at full size, then scales without filtering to a square of side resampleValue, so a
     * non-square image is stretched.
     */
    private Bitmap getBmp(Resources resources, int id, int resampleValue) {
        Bitmap bitmap;

        bitmap = BitmapFactory.decodeResource(resources, id);    // загружаем картинку из ресурсов
        bitmap = Bitmap.createScaledBitmap(bitmap,resampleValue, resampleValue, false);   // масштабируем

        return bitmap;
    }


    /**
     * Writes a JPEG at quality 95 to the external storage root; if the stream cannot be opened,
     * the trace is printed and the File is still returned.
     */
    private File saveImage (Bitmap imageToSave, String fileName) {

        File path = Environment.getExternalStorageDirectory();
        File file = new File(path, fileName);
        try {
            FileOutputStream fout = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 95, fout);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Like saveViewToFile, but writes a JPEG at quality 100 under the caller's name; it returns
     * null on failure. Being static, it needs no activity instance.
     */
    public static File saveBitmap(Bitmap bmp, String name){
        File file = new File(Environment.getExternalStorageDirectory() + "/" + name);
        try {
            FileOutputStream out = new FileOutputStream(file.getAbsolutePath());
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
                    return null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        }
        return file;
    }


    /**
     * Unlike sharePhoto, this writes nothing first, so imgPath must already name a file under the
     * provider's configured paths, or getUriForFile throws.
     */
    public void postImageTo(Activity activity, String imgPath){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        String authority = "com.landalin.wallpaperslib.provider" ;
        Uri uri = FileProvider.getUriForFile(this, authority, new File(imgPath));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(shareIntent, "Share to"));
    }

    /**
     * Skips the request when an ad is already loaded; the ad unit id comes from the remove_logo_id
     * string resource.
     */
    private void loadRewardedVideoAd(AdRequest adRequest) {
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(getResources().getString(R.string.remove_logo_id), adRequest);
        }
    }

    public void removeLogo() {
        isWatermark = false;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Preloads the next ad after every close, using the stored request, so that a later click
        // can show another.
        loadRewardedVideoAd(adRequest);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Only an earned reward clears the watermark; closing the ad early leaves it in place.
        removeLogo();
    }

    @Override
    public void onClick(View view) {
            // Only shareButton is handled here: with storage permission it shares photoPath,
            // otherwise it shows the permission dialog.
            if (view.getId() == R.id.shareButton) {
                if (new MPermission(this).checkPermissionForExternalStorage()) {
                    shareImage();
                }
                else {Dialogs.storagePermissionDialog(this);}}
            else if (view.getId() == R.id.setButton) {
            }
    }

    /**
     * This callback and the ones below take no action.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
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
    public void onRewardedVideoCompleted() {
    }

}
