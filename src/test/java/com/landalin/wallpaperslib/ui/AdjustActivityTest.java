/*
 * Opens AdjustActivity on a named wallpaper, in plain or card mode. It checks what the seek bars,
 * the buttons and a permission result do to the shown picture, to the written img.png and to the
 * activities started. Pixel checks read the centre of the shown bitmap and of the PNG in external
 * storage, so set, share and send are judged by the file they leave. Each test starts with fresh
 * FileProvider roots and write permission granted. The default locale is put back to US
 * afterwards, because one test switches it to Russian.
 */
package com.landalin.wallpaperslib.ui;

import static com.landalin.wallpaperslib.ui.AppTestHost.idle;
import static com.landalin.wallpaperslib.ui.AppTestHost.waitForImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.landalin.wallpaperslib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustActivityTest {

    private AdjustActivity activity;

    @Before
    public void setUp() throws Exception {
        // Without this, a root cached by an earlier test would still point at that test's storage
        // folder.
        AppTestHost.forgetFileProviderRoots();
        // Set, share and send write img.png to external storage, so the permission is granted
        // unless a test denies it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    /**
     * card chooses the card layout through the card_button_click extra; waitForImages lets the
     * picture load before any pixel is read.
     */
    private void open(String name, boolean card) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdjustActivity.class)
                .putExtra("current_photo_name", name).putExtra("card_button_click", card);
        activity = Robolectric.buildActivity(AdjustActivity.class, intent).setup().get();
        waitForImages();
    }

    private int shownPixel() {
        // Reads the centre of the bitmap behind the photo view; the casts require that view to
        // hold a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photo)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private void bar(int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
        // idle runs the work that the bar change posted to the main thread, so the shown bitmap is
        // current when it is read.
        idle();
    }

    private Intent started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Unwraps a chooser to the intent it carries and returns any other intent as it is, so the
        // same helper serves set, share and send.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    private int savedPixel() throws IOException {
        // Decodes img.png from the storage root and returns its centre pixel.
        byte[] png = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "img.png").toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        return saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
    }

    @Test
    public void barsChangeTheShownWallpaperAndResetRestoresIt() throws Exception {
        open("wallpaper_1.png", false);
        int red = shownPixel();
        // wallpaper_1's centre is strongly red: red above 150 and green below 80.
        assertTrue(Color.red(red) > 150 && Color.green(red) < 80);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adjustToolbar).getVisibility());

        bar(R.id.saturationSeekBar, 0);
        int grey = shownPixel();
        // At saturation 0 the three channels come within 3 of each other, which is a grey.
        assertTrue(Math.abs(Color.red(grey) - Color.green(grey)) < 3 && Math.abs(Color.green(grey) - Color.blue(grey)) < 3);

        bar(R.id.saturationSeekBar, 100);
        // A hue of 120 on a red centre must make green lead red by more than 60.
        bar(R.id.hueSeekBar, 120);
        int turned = shownPixel();
        assertTrue(Color.green(turned) > Color.red(turned) + 60);

        bar(R.id.blurSeekBar, 50);
        activity.findViewById(R.id.setButton).performClick();
        Intent set = started();
        assertEquals(Intent.ACTION_ATTACH_DATA, set.getAction());
        // The file written for set has the same centre pixel as the picture read before the blur
        // bar was moved.
        assertEquals(turned, savedPixel());

        // Reset brings back the loaded picture and puts saturation back to 100 and hue to 0.
        activity.findViewById(R.id.resetButton).performClick();
        idle();
        assertEquals(red, shownPixel());
        assertEquals(100, ((SeekBar) activity.findViewById(R.id.saturationSeekBar)).getProgress());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.hueSeekBar)).getProgress());
        activity.findViewById(R.id.shareButton).performClick();
        assertEquals(Intent.ACTION_SEND, started().getAction());
        // Share writes the reset picture, so the file's centre is red again.
        assertEquals(red, savedPixel());
    }

    @Test
    public void aWallpaperThatCannotBeSavedIsToldAndNeitherSetNorShared() throws Exception {
        open("wallpaper_1.png", false);
        // A directory named img.png takes the file's place, so writing the PNG fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "img.png").mkdir()); // the file cannot be written
        activity.findViewById(R.id.setButton).performClick();
        activity.findViewById(R.id.shareButton).performClick();
        // Each of the two taps shows its own toast, and neither of them starts an activity.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.no_permissions), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cardModeDrawsTheChosenWishInTheChosenColourOnTheSentCard() throws Exception {
        open("wallpaper_2.png", true);
        ImageView wish = activity.findViewById(R.id.wishImageView);
        assertEquals(View.VISIBLE, wish.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sendButton).getVisibility());
        // In card mode the wish picture and the send button show, while the plain buttons are
        // hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttons).getVisibility());
        RecyclerView wishes = activity.findViewById(R.id.wishesSelector);
        assertEquals(12, wishes.getAdapter().getItemCount());

        wishes.findViewHolderForAdapterPosition(3).itemView.performClick();
        ((RecyclerView) activity.findViewById(R.id.colorSelector)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The size bar's progress becomes the wish view's width in px, 300 here.
        bar(R.id.sizeSeekBar, 300);
        waitForImages();
        assertEquals(300, wish.getLayoutParams().width);

        activity.findViewById(R.id.sendButton).performClick();
        assertEquals(Intent.ACTION_SEND, started().getAction());
        assertEquals(Color.RED, savedPixel());

        // With the permission denied, send does not write at once; the later
        // onRequestPermissionsResult with code 7 and a grant is what makes it save and send.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.sendButton).performClick();
        // Deleting the first card's file makes the next check read a file written after the grant,
        // not the one left by the first send.
        new File(Environment.getExternalStorageDirectory(), "img.png").delete();
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_SEND, started().getAction());
        assertEquals(Color.RED, savedPixel());
    }

    @Test
    public void russianCardListsAllTheWishes() throws Exception {
        // The locale is set before open so the activity loads the Russian resources; restoreLocale
        // undoes it.
        Locale.setDefault(new Locale("ru"));
        open("wallpaper_2.png", true);
        assertEquals(23, ((RecyclerView) activity.findViewById(R.id.wishesSelector)).getAdapter().getItemCount());
    }
}
