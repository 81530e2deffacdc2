/*
 * Checks and requests Android runtime permissions for the activity given at construction, and can
 * open the app's system settings page. Each check method compares
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. Each request method first asks
 * whether a rationale should be shown. If so, it explains by toast or dialog and does not request.
 * Otherwise it calls ActivityCompat.requestPermissions with one of the codes below, and the answer
 * arrives later in that activity's onRequestPermissionsResult.
 */
package com.landalin.wallpaperslib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.landalin.wallpaperslib.data.Constants;

public class MPermission {

    /**
     * Request codes are passed to requestPermissions and echoed back in the result callback, so
     * the activity can tell which request is being answered; the import and export storage codes
     * ask for the same permission and differ only to route the result.
     */
    public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_EXPORT = 2;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_IMPORT = 3;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 7;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 8;
    public static final int PHONE_STATE_PERMISSION_REQUEST_CODE = 4;
    public static final int READ_CONTACTS_PERMISSION_REQUEST_CODE = 5;
    public static final int WRITE_CONTACTS_PERMISSION_REQUEST_CODE = 6;

    Activity activity;
    /**
     * Request code for startActivityForResult in openAppSettings, returned to that activity's
     * onActivityResult when the settings screen closes.
     */
    private static final int REQUEST_STATE = 1;

    public MPermission(Activity activity) {

        this.activity = activity;
    }

    public boolean checkPermissionPhoneState() {

        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkPermissionForRecord() {

        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkPermissionForExternalStorage() {

        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkPermissionForCamera() {

        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    public void requestPermissionPhoneState() {
        // shouldShowRequestPermissionRationale is true only after an earlier denial without "don't
        // ask again"; on a first request, or after "don't ask again", it is false and the request
        // branch runs, where the system may answer denied without showing a prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
            Toast.makeText(activity, "Read phone state permission needed for Caller ID module. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_STATE_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForRecord() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(activity, "Microphone permission needed for recording. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns true when a system request was issued and false when only the toast was shown; true
     * does not mean the permission was granted, which is reported later with
     * EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_IMPORT.
     */
    public boolean requestPermissionForExternalStorageImport() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, "External Storage permission needed for import data from SD card. " +
                    "Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
            return false;
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_IMPORT);
            return true;
        }
    }

    /**
     * Same flow as the import variant, but it reports with the export code so the callback can
     * tell the two apart.
     */
    public boolean requestPermissionForExternalStorageExport() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, "External Storage permission needed for export data to SD card. " +
                    "Please allow in App Settings for this functionality.", Toast.LENGTH_LONG).show();
            return false;
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_EXPORT);
            return true;
        }
    }


    public boolean requestPermissionForCamera() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            return false;
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
            return true;
        }
    }

    /**
     * Unlike the other request methods, the rationale case opens Dialogs.toSettingsDialog rather
     * than a toast, and the request uses the general EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE.
     */
    public boolean permissionForStorage() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Dialogs.toSettingsDialog(activity);
            return false;
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            return true;
        }
    }

    public void openAppSettings(Activity context) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects which app's detail page opens; it names Constants.APP_PACKAGE,
        // not the package of the activity passed in.
        i.setData(Uri.parse("package:" + Constants.APP_PACKAGE));
        // NO_HISTORY drops the settings activity from the back stack once the user leaves it, and
        // EXCLUDE_FROM_RECENTS keeps it out of the recent-apps list.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivityForResult(i, REQUEST_STATE);
    }


}
