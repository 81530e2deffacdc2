/*
 * Static helpers that each build an AlertDialog on the given Activity and show it straight away.
 * Their buttons write SharedPreferences, launch system screens or finish the Activity. No state is
 * kept between calls. The only shared data are two preference keys in one preferences file:
 * version_name, written by newsDialog, and rated, written by both rating dialogs. Because each
 * method shows its dialog at once, it must run on the UI thread with an Activity that is still
 * alive.
 */
package com.landalin.wallpaperslib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;

public class Dialogs {
    public static void newsDialog(final Activity activity, String title, String message, final String versionName) {
        // Wrapping the Activity in a ContextThemeWrapper makes the builder create the dialog with
        // the AlertDialog style.
        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.AlertDialog);

        AlertDialog.Builder adb = new AlertDialog.Builder(ctw);
        adb.setTitle(title);
        adb.setMessage(message);
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only when Ok is pressed, so closing the dialog with back or an outside
                // touch leaves version_name as it was; commit() writes synchronously and its
                // result is ignored.
                activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE)
                        .edit()
                        .putString("version_name", versionName)
                        .commit();
            }
        });
        adb.show();

    }

    public static void storagePermissionDialog (final Activity activity) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.AlertDialog);

        AlertDialog.Builder adb = new AlertDialog.Builder(ctw);
        adb.setTitle(activity.getString(R.string.dialog_permissions_title));
        adb.setIcon(R.drawable.ic_notification);
        adb.setMessage(activity.getString(R.string.dialog_storage_permission_message));
        // Ok is the only button: it creates an MPermission for this Activity, calls
        // permissionForStorage and then dismisses the dialog.
        adb.setPositiveButton("Ok", (dialog, which) -> {
            MPermission permission = new MPermission(activity);
            permission.permissionForStorage();
            dialog.dismiss();
        });
        adb.show();
    }

    public static void toSettingsDialog(final Activity activity) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.AlertDialog);
        AlertDialog.Builder adb = new AlertDialog.Builder(ctw);
        adb.setTitle(activity.getString(R.string.dialog_settings_title));
        adb.setIcon(R.drawable.ic_notification);
        adb.setMessage(activity.getString(R.string.dialog_settings_message));
        adb.setPositiveButton(activity.getString(R.string.go), (dialog, which) -> {
            Intent intent = new Intent();
            // Opens this app's details page in system settings, found by the package: URI built
            // from Constants.APP_PACKAGE.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + Constants.APP_PACKAGE));
            // With NO_HISTORY and EXCLUDE_FROM_RECENTS, the settings screen is dropped once the
            // user leaves it and does not show in the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Request code 1 is the value the Activity receives in onActivityResult when the user
            // comes back.
            activity.startActivityForResult(intent, 1);
            dialog.dismiss();
        });
        adb.setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> {
            // Cancel only informs the user with a long toast; nothing is retried.
            Toast.makeText(activity, activity.getString(R.string.no_permissions), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        });
        adb.show();

    }

    public static void internetDialog (final Activity activity) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.AlertDialog);
        AlertDialog.Builder adb = new AlertDialog.Builder(ctw);
        adb.setTitle(activity.getString(R.string.dialog_internet_title));
        adb.setIcon(R.drawable.ic_notification);
        adb.setMessage(activity.getString(R.string.dialog_internet_message));
        // Check opens the system Wi-Fi picker through its action string and leaves the Activity
        // running.
        adb.setPositiveButton(activity.getString(R.string.check), (dialog, which) -> activity.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK")));
        adb.setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
            // Cancel closes the dialog and then ends the calling Activity.
            activity.finish();
        });
        adb.show();
    }

    public static void infoDialog (final Activity activity, String title, String message) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.AlertDialog);
        AlertDialog.Builder adb = new AlertDialog.Builder(ctw);
        adb.setTitle(title);
        adb.setIcon(R.drawable.ic_notification);
        adb.setMessage(message);
        adb.setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        adb.show();
    }

    public static void newRateDialog(Activity activity) {
        // Uses a custom layout instead of a title and message, and passes the theme straight to
        // the builder rather than through a ContextThemeWrapper.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialog);
        android.view.View dialogLayout = activity.getLayoutInflater().inflate(R.layout.rate_dialog_layout, null);
        alertDialog.setView(dialogLayout);
        Dialog alert = alertDialog.create();
        // getWindow() is available after create() and before show(); the transparent background
        // leaves only the inflated layout's own background visible, and windowAnimations replaces
        // the default dialog animation.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alert.getWindow().getAttributes().windowAnimations = R.style.RemoveDialogAnimation;
        alert.show();

        // Views are found on dialogLayout, the view given to setView, not on the Activity.
        RatingBar ratingBarD = dialogLayout.findViewById(R.id.ratingBar);
        ratingBarD.setNumStars(5);

        // The animated setProgress(int, boolean) overload exists only from API 24 (N), so older
        // devices use the plain call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) ratingBarD.setProgress(0, true); else ratingBarD.setProgress(0);
        ratingBarD.setOnRatingBarChangeListener((ratingBar, v, b) -> {});

        Button okRateBttn = dialogLayout.findViewById(R.id.okButton);
        okRateBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click with no stars selected is ignored and the dialog stays open.
                if (ratingBarD.getRating() == 0) return;

                // Any nonzero rating marks the app as rated, whichever branch follows.
                activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE).edit().putBoolean("rated", true).commit();

                // A rating below 4, such as 3.5, just closes the dialog; 4 or more first opens the
                // market details URI for Constants.APP_NAME.
                if (ratingBarD.getRating() < 4) {
                    alert.dismiss();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + Constants.APP_NAME));
                    activity.startActivity(intent);
                    alert.dismiss();
                }

                // Both branches end by finishing the Activity that showed the dialog.
                activity.finish();
            }
        });
    }

    /**
     * Builds the same dialog as newRateDialog from the same rate_dialog_layout, with identical
     * rating and Ok handling.
     */
    public static void permisDialog(Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialog);
        android.view.View dialogLayout = activity.getLayoutInflater().inflate(R.layout.rate_dialog_layout, null);
        alertDialog.setView(dialogLayout);
        Dialog alert = alertDialog.create();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alert.getWindow().getAttributes().windowAnimations = R.style.RemoveDialogAnimation;
        alert.show();

        RatingBar ratingBarD = dialogLayout.findViewById(R.id.ratingBar);
        ratingBarD.setNumStars(5);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) ratingBarD.setProgress(0, true); else ratingBarD.setProgress(0);
        ratingBarD.setOnRatingBarChangeListener((ratingBar, v, b) -> {});

        Button okRateBttn = dialogLayout.findViewById(R.id.okButton);
        okRateBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in newRateDialog, zero stars keeps the dialog open; any other rating is
                // stored as rated, and then the Activity finishes.
                if (ratingBarD.getRating() == 0) return;

                activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE).edit().putBoolean("rated", true).commit();

                if (ratingBarD.getRating() < 4) {
                    alert.dismiss();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + Constants.APP_NAME));
                    activity.startActivity(intent);
                    alert.dismiss();
                }

                activity.finish();
            }
        });
    }

}
