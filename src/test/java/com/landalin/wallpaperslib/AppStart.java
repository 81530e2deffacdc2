/*
 * Launches MainActivity with a launcher intent and lets its images load. It then saves a picture
 * of the whole screen and prints each shown cell's post name and likes. Nothing is asserted: the
 * results are the saved PNG and the printed lines. The content provider is set up first, the main
 * looper is then run in short steps while image work finishes on other threads, and only then are
 * the screen and the grid read.
 */
package com.landalin.wallpaperslib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerInitializer;

import com.landalin.wallpaperslib.data.Post;
import com.landalin.wallpaperslib.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The app's start: MainActivity launched as the launcher does, on the stand-in database loaded
 * from stubs/firebase-data.json. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void launch() throws Exception {
        // Android starts WorkManager at the app's start (WorkManagerInitializer, a content provider)
        Robolectric.setupContentProvider(WorkManagerInitializer.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs the activity through create, start and resume, so the grid and its adapter
        // exist when rv1 is looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv1);
        // 100 rounds of 20 ms give the decoding threads about 2 s of waiting in all.
        for (int i = 0; i < 100; i++) { // Glide decodes on its own threads, then posts to the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Grid: " + grid.getAdapter().getItemCount() + " wallpapers (screen saved to target/app-start.png)");
        // postsList is private, so it is read by reflection to pair each cell with its post.
        Field posts = MainActivity.class.getDeclaredField("postsList");
        posts.setAccessible(true);
        // Only the laid-out children are printed, and child i is taken as post i, which holds
        // while the grid shows its first item at the top.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView likes = grid.getChildAt(i).findViewById(R.id.likesCountView);
            String name = ((List<Post>) posts.get(activity)).get(i).name;
            System.out.println("  cell " + i + ": " + name + ", likes " + likes.getText());
        }
    }
}
