/*
 * Runs NotifyWorker twice through WorkManager. The first run only clears the is_first_time
 * preference, and the second posts a notification that opens MainActivity. run enqueues a one-time
 * request, calls idle, and then blocks on the info future to read the final state of the work.
 */
package com.landalin.wallpaperslib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.landalin.wallpaperslib.ui.AppTestHost;
import com.landalin.wallpaperslib.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyWorkerTest {

    private WorkInfo.State run() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(NotifyWorker.class);
        WorkManager.getInstance().enqueue(request);
        AppTestHost.idle();
        return WorkManager.getInstance().getWorkInfoById(request.getId()).get().getState();
    }

    @Test
    public void firstRunOnlyMarksThenLaterRunsNotify() throws Exception {
        // Called before any work is enqueued, so that WorkManager.getInstance() in run has an
        // instance to return.
        AppTestHost.startWorkManager();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        assertEquals(WorkInfo.State.SUCCEEDED, run());
        // The first run posts nothing, and the shadow manager holds no notifications.
        assertEquals(0, shadowOf(manager).size());
        // The default of true makes this pass only if the worker wrote false.
        assertFalse(AppTestHost.prefs().getBoolean("is_first_time", true));

        assertEquals(WorkInfo.State.SUCCEEDED, run());
        // The second run posts notification id 1. The shadow's getSavedIntent returns the intent
        // wrapped in its contentIntent.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
