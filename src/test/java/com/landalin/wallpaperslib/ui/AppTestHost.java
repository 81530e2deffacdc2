package com.landalin.wallpaperslib.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * What the tests need of the host: WorkManager started as Android starts it, FileProvider's cache of roots forgotten, the main looper run,
 * Glide's threads waited for, the app's preferences and the stand-in database read.
 */
public class AppTestHost {

    /**
     * Every task runs on the calling thread, so enqueue and cancel have taken effect before the
     * call returns.
     */
    public static void startWorkManager() {
        Executor now = Runnable::run;
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(now).build(), new WorkManagerTaskExecutor(now), true));
    }

    // FileProvider keeps each authority's roots in a static cache: each test has its own storage folders
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is a private field of the library, read by its name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Runs only what is queued on the main looper now. Anything posted later from other threads
     * needs another call.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Glide decodes on its own threads and then posts to the main thread
    public static void waitForImages() throws InterruptedException {
        // 40 rounds of 25 ms give about 1 s. Images decoded later than that are missed.
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(25);
        }
    }

    public static SharedPreferences prefs() {
        // This file name must match the one the app reads. Likes are booleans keyed by picture
        // file name.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
    }

    public static long likes(String uid) {
        // A one-element array lets the anonymous listener hand back its result.
        long[] likes = new long[1];
        FirebaseDatabase.getInstance().getReference().child("posts").child(uid).child("likes")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The post must have a likes value, because a null here fails the
                        // unboxing.
                        likes[0] = dataSnapshot.getValue(Long.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        // The answer arrives through the main looper. If it has not arrived by then, 0 is
        // returned.
        idle();
        return likes[0];
    }

    // a change under posts that leaves the data as it was
    public static void changeAndRestoreLikes(String uid) {
        DatabaseReference likes = FirebaseDatabase.getInstance().getReference().child("posts").child(uid).child("likes");
        long before = likes(uid);
        likes.setValue(before + 1);
        // Idling after each write delivers the two changes one at a time.
        idle();
        likes.setValue(before);
        idle();
    }

    public static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
