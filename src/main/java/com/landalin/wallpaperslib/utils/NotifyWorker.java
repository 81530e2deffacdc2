/*
 * A WorkManager worker that posts a notification opening MainActivity, skipping the very first
 * run. doWork reads an "is_first_time" flag from a private preferences file and then sets it to
 * false; it calls showNotification only when the flag was already false. showNotification builds
 * the tap intent, picks a builder by SDK level and posts with a fixed id.
 */
package com.landalin.wallpaperslib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.ui.MainActivity;

public class NotifyWorker extends Worker {

    public static String EXTRA_TEXT = "working", EXTRA_TITLE = "working";
    public static final String TAG = "working";

    public NotifyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "doWork: " + System.currentTimeMillis());
        Context context = getApplicationContext();

        // Example: on the first run the key is absent, so getBoolean yields true and nothing is
        // shown; the flag is then stored false, so the second and later runs notify.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
        boolean isFirst = prefs.getBoolean("is_first_time", true);
        if (!isFirst) {
            showNotification(context);
        }
        // apply writes asynchronously and runs after every execution, not only the first.
        prefs.edit().putBoolean("is_first_time", false).apply();
        return Result.success();
    }


    void showNotification(Context context) {
        NotificationCompat.Builder builder;
        String title = context.getResources().getString(R.string.app_name);
        Intent notificationIntent = new Intent(context, MainActivity.class); //Intent to open app
        Bundle bundle = new Bundle();
        notificationIntent.putExtras(bundle);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means each new notification reuses and updates
        // the same PendingIntent rather than creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Get Manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below Android 8 there are no channels, so importance is set through setPriority; from
        // Android 8 on a channel is required, and its IMPORTANCE_HIGH governs instead.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentTitle(context.getResources().getString(R.string.notification_title));
        } else {
            NotificationChannel channel = new NotificationChannel(
                    "your_name", // Channel's id
                    title, // Channel's name
                    NotificationManager.IMPORTANCE_HIGH
            );
            // Creating a channel whose id already exists does not make a duplicate, so calling
            // this on every run is allowed.
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLights(Color.RED, 300, 300)
                    .setChannelId("your_name")
                    .setContentTitle(context.getResources().getString(R.string.notification_title));
        }
        builder.setContentIntent(pendingIntent);
        builder.setContentText(context.getResources().getString(R.string.rate_title));
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        // The fixed id 1 makes each post replace the previous notification from this worker
        // instead of stacking.
        notificationManager.notify(1, notification);
    }
}
