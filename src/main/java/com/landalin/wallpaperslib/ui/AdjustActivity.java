/*
 * Shows one bundled asset image, lets the user change its blur, saturation and hue, can place a
 * greeting overlay over it, and then sets the result as wallpaper or shares it. Glide loads the
 * image once into bmp[0], which stays untouched. imgBitmap holds the current edited version, and
 * set and share use it. AdjustToolbar and WishesToolbar report changes through listeners
 * registered in onCreate, and the "card_button_click" extra decides which toolbar and which
 * buttons are visible at start. When storage permission is missing, setImageTo records the pending
 * action so that onRequestPermissionsResult can finish it.
 */
package com.landalin.wallpaperslib.ui;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.utils.Dialogs;
import com.landalin.wallpaperslib.utils.ImageHelper;
import com.landalin.wallpaperslib.utils.MPermission;
import com.landalin.wallpaperslib.utils.Utils;

public class AdjustActivity extends AppCompatActivity {
    ImageView photo;
    ImageView wishView;

    RelativeLayout buttonsLayout;
    ImageButton backButton;
    ImageButton resetButton;
    ImageButton textButton;
    ImageButton adjustImageButton;
    ImageButton setButton;
    ImageButton shareButton;
    ImageButton sendButton;

    AdjustToolbar adjustToolbar;
    WishesToolbar wishesToolbar;

    /**
     * Current edited image. It is rebuilt on every slider change, set back to bmp[0] by reset, and
     * null until Glide delivers the asset.
     */
    Bitmap imgBitmap;

    AdView mAdView;

    /**
     * The last value of each slider is kept so that a change to one slider can reapply the other
     * two to the original.
     */
    float blurValue = 0;
    float saturationValue = AdjustToolbar.DEFAULT_SATURATION;
    float hueValue = 0;

    // 101 = set as wallpaper, 100 = share, applied once storage permission is granted
    int setImageTo;

    /**
     * Holds the original, unedited image that every edit starts from.
     */
    Bitmap[] bmp = new Bitmap[1];

    String imgName;

    /**
     * Works only while the ImageView holds a BitmapDrawable; any other drawable causes a
     * ClassCastException.
     */
    private Bitmap getBitmapFromView(ImageView view){
        return ((BitmapDrawable)view.getDrawable()).getBitmap();
    }

    private void setupButtons(String imgName, boolean isCardButtonClicked){
        buttonsLayout = findViewById(R.id.buttons);
        textButton = findViewById(R.id.textButton);
        textButton.setOnClickListener(view -> {
            adjustToolbar.hide();
            wishesToolbar.show();
        });
        adjustImageButton = findViewById(R.id.adjustImageButton);
        adjustImageButton.setOnClickListener(view -> {
            adjustToolbar.show();
            wishesToolbar.hide();
        });

        // In card mode the buttons row is hidden and the send button is shown; otherwise the row
        // is visible but the text button is removed.
        if (isCardButtonClicked){
            buttonsLayout.setVisibility(View.INVISIBLE);
        }else{
            buttonsLayout.setVisibility(View.VISIBLE);
            textButton.setVisibility(View.GONE);
        }
        backButton = findViewById(R.id.backButton);
        // finishAfterTransition plays the reverse shared-element transition when the activity was
        // opened with one.
        backButton.setOnClickListener(view -> {finishAfterTransition();});

        resetButton = findViewById(R.id.resetButton);
        resetButton.setOnClickListener(view -> {

            // The values are cleared before adjustToolbar.reset(), because resetting the seek bars
            // fires the value listener, which rebuilds imgBitmap from these fields.
            blurValue = 0;
            saturationValue = AdjustToolbar.DEFAULT_SATURATION;
            hueValue = 0;

            adjustToolbar.reset();

            imgBitmap = bmp[0];
            photo.setImageBitmap(bmp[0]);
        });

        setButton = findViewById(R.id.setButton);
        setButton.setOnClickListener(view -> {
            // The wallpaper is set only with storage permission. Without it the action is recorded
            // and the permission dialog opens, and onRequestPermissionsResult completes the
            // action.
            if (new MPermission(AdjustActivity.this).checkPermissionForExternalStorage()) {
                Utils.setAsWallpaper(AdjustActivity.this, imgBitmap);
            }
            else{
                setImageTo = Utils.SET_WALL;
                Dialogs.storagePermissionDialog(AdjustActivity.this);
            }
        });

        shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener(view -> {
            if (new MPermission(AdjustActivity.this).checkPermissionForExternalStorage()) {
                Utils.sharePhoto(AdjustActivity.this, imgBitmap);
            }
            else{
                setImageTo = Utils.SHARE_IMG;
                Dialogs.storagePermissionDialog(AdjustActivity.this);
            }
        });

        sendButton = findViewById(R.id.sendButton);
        if (isCardButtonClicked){
            sendButton.setVisibility(View.VISIBLE);
        }
        sendButton.setOnClickListener(view -> {
            if (new MPermission(AdjustActivity.this).checkPermissionForExternalStorage()) {

                // Renders the overlay view to a bitmap and joins it with the edited photo, so the
                // shared image includes the greeting.
                Bitmap bitmap = Utils.getBmpFromView(wishView);
                Bitmap concatBitmap = Utils.concatBitmap(imgBitmap, bitmap);

                Utils.sharePhoto(AdjustActivity.this, concatBitmap);
            }
            else{
                // 102 marks a pending send and is matched by the same literal in
                // onRequestPermissionsResult.
                setImageTo = 102;
                Dialogs.storagePermissionDialog(AdjustActivity.this);
            }
        });

        mAdView = findViewById(R.id.ad_view);
        // Banner ad request; the listed devices are served test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("E1E551609DA9ACBD8B69DD238C395D73")
                .addTestDevice("D0AFAE14D757A959255F5245BC11BABC")
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, an empty result or another request code shows the toast. The final else covers
        // share and also a setImageTo that was never set.
        if (requestCode == MPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (setImageTo == Utils.SET_WALL)
                Utils.setAsWallpaper(this, imgBitmap);
            else if (setImageTo == 102)
                Utils.sharePhoto(this, Utils.concatBitmap(imgBitmap, Utils.getBmpFromView(wishView)));
            else
                Utils.sharePhoto(this, imgBitmap);
        }
        else
            Toast.makeText(this, getString(R.string.no_permissions), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adjust_activity_layout);

        photo = findViewById(R.id.photo);

        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null, and a missing flag reads as false.
        boolean isCardButtonClicked = bundle.getBoolean("card_button_click");

        wishView = findViewById(R.id.wishImageView);
        ViewGroup.LayoutParams wishLayoutParams = wishView.getLayoutParams();
        // The overlay starts at 500 by 500 pixels, and the size listener below reuses this same
        // params object.
        wishLayoutParams.width = 500;
        wishLayoutParams.height = 500;

        if (isCardButtonClicked) {
            wishView.setLayoutParams(wishLayoutParams);
            String wishToLoad = "file:///android_asset/wishes/";
            // Picks the default overlay asset by the device language.
            if (Utils.isRussian())
                wishToLoad += "t0.png";
            else
                wishToLoad += "t11.png";

                Uri wish = Uri.parse(wishToLoad);

                Glide.with(AdjustActivity.this)
                        .load(wish)
                        .fitCenter()
                        .into(wishView);
        } else {
            wishView.setVisibility(View.INVISIBLE);
        }

        Bundle extras = getIntent().getExtras();
        imgName = extras.getString("current_photo_name");

        // The image name comes from the "current_photo_name" extra and is read from
        // assets/my_images.
        Uri pathToFile = Uri.parse("file:///android_asset/my_images/" + imgName);

        Glide.with(this)
                .asBitmap()
                .load(pathToFile)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                         // Stores the loaded image as the original and shows it; until this runs
                         // imgBitmap is null.
                         bmp[0] = Bitmap.createBitmap(resource);
                        imgBitmap = bmp[0];
                        photo.setImageBitmap(bmp[0]);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {}
                });

        // The buttons are wired before the toolbars exist, but their handlers use the toolbars
        // only on click, when the toolbars already exist.
        setupButtons(imgName, isCardButtonClicked);


        adjustToolbar = new AdjustToolbar(this);
        // Card mode starts with the overlay toolbar showing; otherwise the adjust toolbar shows.
        adjustToolbar.setVisible(!isCardButtonClicked);

        // Each case starts again from bmp[0], so edits never stack on an already edited image.
        // Blur radius is progress times 0.1, so progress 50 gives 5.0 and the maximum of 250 gives
        // 25.0. In the HUE case blur runs before the hue shift; in the other two it runs after.
        adjustToolbar.setOnValueChangeListener((id, value) -> {
            switch (id){
                case AdjustToolbar.BLUR:
                    Log.e("AdjustToolbar= ", "BLUR");
                    Log.e("wishView.getWidth= ", Integer.toString(wishView.getWidth()));
                    blurValue = value;
                    imgBitmap = ImageHelper.saturation(bmp[0], saturationValue);
                    imgBitmap = ImageHelper.adjustHue(imgBitmap, (int)hueValue);
                    imgBitmap = ImageHelper.blur(this, imgBitmap, value*0.1f);
                    break;
                case AdjustToolbar.SATURATION:
                    Log.e("AdjustToolbar= ", "SATURATION");
                    saturationValue = value;
                    imgBitmap = ImageHelper.saturation(bmp[0], value);
                    imgBitmap = ImageHelper.adjustHue(imgBitmap, (int)hueValue);
                    imgBitmap = ImageHelper.blur(this, imgBitmap, blurValue*0.1f);
                    break;
                case AdjustToolbar.HUE:
                    Log.e("AdjustToolbar= ", "HUE");
                    hueValue = value;
                    imgBitmap = ImageHelper.saturation(bmp[0], saturationValue);
                    imgBitmap = ImageHelper.blur(this, imgBitmap, blurValue*0.1f);
                    imgBitmap = ImageHelper.adjustHue(imgBitmap, (int)value);
                    break;
            }
            photo.setImageBitmap(imgBitmap);
        });

        wishesToolbar = new WishesToolbar(this);
        wishesToolbar.setVisible(isCardButtonClicked);
        wishesToolbar.setOnWishSelectedListener((id)->{
            // A selected id maps to an asset, for example id 3 to wishes/t3.png.
            String wishToLoad = "file:///android_asset/wishes/t";
            wishToLoad += Integer.toString(id) + ".png";
            Uri wish = Uri.parse(wishToLoad);

            Glide.with(this)
                    .load(wish)
                    .fitCenter()
                    .into(wishView);
        });

        wishesToolbar.setOnColorSelectedListener((id)->{
            // id indexes Constants.colors, so it must lie within that array.
            wishView.setColorFilter(Constants.colors[id]);
        });

        wishesToolbar.setOnSizeChangeListener( (progress)-> {
            // Keeps the overlay square: the size progress sets both width and height in pixels.
            wishLayoutParams.width = progress;
            wishLayoutParams.height = progress;
            wishView.setLayoutParams(wishLayoutParams);
            wishView.setMaxHeight(progress);
        });
    }
}
