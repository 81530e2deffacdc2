/*
 * Sends bundled wallpaper images to other apps and builds bitmaps for that. setBitmap decodes an
 * image from the assets and hands it to sharePhoto or setAsWallpaper. Both write the bitmap to one
 * PNG file on external storage, turn it into a content URI through the FileProvider authority,
 * grant read access and start an activity with it. The remaining helpers render a view into a
 * bitmap, centre one bitmap on a copy of another and check the device language.
 */
package com.landalin.wallpaperslib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.landalin.wallpaperslib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Utils {
    /**
     * Values for setBitmap's dst; any value other than SHARE_IMG, not only SET_WALL, takes the
     * wallpaper path.
     */
    public static final int SHARE_IMG = 100;
    public static final int SET_WALL = 101;
    /**
     * Must equal the authority of a FileProvider the app declares, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.landalin.wallpaperslib.provider";

    // loads my_images/<imgName> from the assets, then shares it (100) or sets it as wallpaper (101)
    public static void setBitmap(Activity activity, String imgName, int dst) {
        Bitmap bitmap;
        try (InputStream is = activity.getAssets().open("my_images/" + imgName)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            // A missing or unreadable asset is only logged; nothing is shared or set.
            Log.e("Utils", e.getMessage(), e);
            return;
        }
        if (dst == SHARE_IMG) {
            sharePhoto(activity, bitmap);
        } else {
            setAsWallpaper(activity, bitmap);
        }
    }

    private static File saveToFile(Bitmap bmp) {
        // Every call writes the same img.png, so each share or wallpaper request overwrites the
        // file the previous one used.
        File file = new File(Environment.getExternalStorageDirectory(), "img.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("Utils", e.getMessage(), e);
            // null tells both callers the write failed; they then show the no_permissions message
            // and stop.
            return null;
        }
        return file;
    }

    public static void sharePhoto(Activity activity, Bitmap bmp) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        File file = saveToFile(bmp);
        if (file == null) {
            Toast.makeText(activity, activity.getString(R.string.no_permissions), Toast.LENGTH_LONG).show();
            return;
        }
        // The receiving app gets a content URI plus FLAG_GRANT_READ_URI_PERMISSION instead of a
        // file path.
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(shareIntent, "Share to"));
    }

    public static void setAsWallpaper(Activity activity, Bitmap bmp) {
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            File file = saveToFile(bmp);
            if (file == null) {
                Toast.makeText(activity, activity.getString(R.string.no_permissions), Toast.LENGTH_LONG).show();
                return;
            }
            Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
            intent.setDataAndType(uri, "image/png");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Exception generated", Toast.LENGTH_SHORT).show();
        }
    }

    public static Bitmap getBmpFromView(View view) {
        // The view must be laid out already: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // the first bitmap with the second drawn on its centre
    public static Bitmap concatBitmap(Bitmap first, Bitmap second) {
        // Drawing on a copy leaves first unchanged.
        Bitmap result = first.copy(Bitmap.Config.ARGB_8888, true);
        // Offsets are half the size differences, e.g. 1080 wide under 400 gives x = 340; a larger
        // second bitmap gets negative offsets and is clipped at the edges.
        new Canvas(result).drawBitmap(second, (first.getWidth() - second.getWidth()) / 2f,
                (first.getHeight() - second.getHeight()) / 2f, null);
        return result;
    }

    public static boolean isRussian() {
        // Only the language code is compared, so Russian in any country matches.
        return "ru".equals(Locale.getDefault().getLanguage());
    }
}
