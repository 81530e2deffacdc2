// Part of the stand-in for the Firebase Storage SDK (see FirebaseStorage): a path under
// the storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    // path may hold several names: "/imgs/wallpaper_1.png".
    public StorageReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        for (String name : pathString.split("/")) {
            if (!name.isEmpty()) {
                childPath.append(childPath.length() == 0 ? "" : "/").append(name);
            }
        }
        return new StorageReference(childPath.toString());
    }

    // A file:// uri of the stored file, or a failed task when there is no such file.
    public Task<Uri> getDownloadUrl() {
        String dir = System.getProperty(FirebaseStorage.DIR_PROPERTY);
        if (dir == null) {
            return Tasks.forException(new FileNotFoundException(
                    "No storage folder: the system property " + FirebaseStorage.DIR_PROPERTY
                            + " is not set"));
        }
        File file = new File(dir, path);
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(new FileNotFoundException(
                    "Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }
}
