// Stand-in for the Firebase Storage SDK, which the registry does not serve: the stored
// files are those under the local folder named by the system property "firebase.storage.dir".
package com.google.firebase.storage;

public class FirebaseStorage {

    public static final String DIR_PROPERTY = "firebase.storage.dir";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
