/*
 * A base for screens. onCreate opens the app's private preference file and sets up an interstitial
 * ad. Same-package subclasses share the Firebase references, post list, banner and billing fields.
 * The Firebase references stay null until initFirebase runs.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.ads.AdMobAds;
import com.landalin.wallpaperslib.data.Post;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    SharedPreferences prefs;

    DatabaseReference mDatabaseReference;

    StorageReference mStorageReference;

    List<Post> postsList = new ArrayList<>();

    AdView mAdView;

    BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
        // This runs for every subclass's creation, before its own setup, with null as the second
        // argument.
        AdMobAds.initInterstitial(this, null, getString(R.string.admob_app_id), getString(R.string.interstitial_id));
    }

    void initFirebase(Activity activity) {
        // initializeApp comes first so the getInstance calls below find a default Firebase app.
        FirebaseApp.initializeApp(activity);
        mDatabaseReference = FirebaseDatabase.getInstance().getReference();
        mStorageReference = FirebaseStorage.getInstance().getReference();
    }

    void showInterstitial() {
        AdMobAds.displayInterstitial(this);
    }
}
