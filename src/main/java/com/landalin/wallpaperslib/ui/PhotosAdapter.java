/*
 * Builds one ViewPager page per post in the list, showing the post's image from bundled assets
 * with buttons to set it as wallpaper, share it, and like it. The set and share buttons first copy
 * the asset to a file on external storage with copyFileAssets, then give another app a
 * FileProvider content URI through an intent. Each post's liked state is kept in SharedPreferences
 * under the post's name, while its count lives at posts/<uid>/likes in the Firebase Realtime
 * Database. A like click reads that count once, moves it by one, writes it back and rebuilds the
 * pages. The likeButton and likeCountView fields are reassigned on every page inflation and click,
 * so asynchronous callbacks act on whichever views they hold when they run.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Post;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhotosAdapter extends PagerAdapter {
    ImageView photo;
    LayoutInflater inflater;
    Context context;
    Activity activity;
    int photoIndex;
    ImageButton shareButton;
    ImageButton setButton;
    ImageButton likeButton;
    TextView likeCountView;

    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;

    /**
     * Replaced by the caller's list in the List constructor. With the String[] constructor it
     * stays empty, so getCount returns 0 and no page is built.
     */
    private List<Post> postsList = new ArrayList<>();

    /**
     * The caller's list is stored by reference rather than copied, so the add and remove calls in
     * the transaction path change the caller's list too.
     */
    public PhotosAdapter(Activity activity, List<Post> postsList) {
        this.activity = activity;
        // The application context is used only to get the inflater service; the activity is kept
        // for Glide, assets, preferences and starting other activities.
        context = activity.getApplicationContext();
        this.postsList = postsList;

        initFirebase(activity);
    }

    public PhotosAdapter(Activity activity, String[] mArray) {
        this.activity = activity;
        context = activity.getApplicationContext();

        initFirebase(activity);
    }

    private void initFirebase(final Activity activity) {
        // The default Firebase app is initialised from the activity before the database singleton
        // is requested below.
        FirebaseApp.initializeApp(activity);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();

    }

    private void onLikeClicked(DatabaseReference postRef) {
        Log.e("p.uid= ", "onLikeClicked");
        // Membership in postsList decides the direction: a post already in the list is unliked,
        // with its count decremented and the post removed, otherwise it is liked, incremented and
        // added. contains compares with Post.equals.
        postRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Post p = mutableData.getValue(Post.class);
                // With no data at the node, success is returned with the data unchanged, so
                // nothing is written.
                if (p == null) {
                    Log.e("p.uid= ", "null");
                    return Transaction.success(mutableData);
                } else {
                    Log.e("p.uid= ", p.uid);
                }
                if (postsList.contains(p)) {
                    // Unlike the post and drop it from the list
                    p.likes = p.likes - 1;
                    postsList.remove(p);
                } else {
                    // Like the post and add it to the list
                    p.likes = p.likes + 1;
                    postsList.add(p);
                }

                // Set value and report transaction success
                mutableData.setValue(p);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b,
                                   DataSnapshot dataSnapshot) {
                // Transaction completed
                Log.d("TAG", "postTransaction:onComplete:" + databaseError);
            }
        });
    }

    /**
     * isLiked is the state before this click. The current count is read once, moved by one and
     * written back, and the heart, the list entry, the label and the preference are all updated.
     * For example, a stored 5 with isLiked false writes 6, shows "6" and stores true. A missing
     * node counts as 0.
     */
    public void onLikeClicked(final TextView likeCountView, final int positionLike, final boolean isLiked) {
        final DatabaseReference likesRef = FirebaseDatabase.getInstance().getReference().child("posts").child(postsList.get(positionLike).uid).child("likes");
        likesRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                long counter = 0;
                if (dataSnapshot.exists()) {
                    counter = dataSnapshot.getValue(Long.class);
                }
                if (isLiked) {
                    likeButton.setImageResource(R.drawable.ic_heart_white_64);
                    counter--;
                    likesRef.setValue(counter);
                } else {
                    likeButton.setImageResource(R.drawable.ic_heart_pink_64);
                    counter++;
                    likesRef.setValue(counter);
                }
                Log.d("isLiked= ", Boolean.toString(isLiked));
                // Narrowed to int so the in-memory post matches the value just written; pages
                // rebuilt later read it from here.
                postsList.get(positionLike).likes = (int) counter;
                likeCountView.setText(Long.toString(counter));
                likeCountView.invalidate();
                // Keyed by post name, the preference is set to the new state. commit writes
                // synchronously, so the rebuild below reads the new value.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean(postsList.get(positionLike).name, !isLiked).commit();
                // Because getItemPosition returns POSITION_NONE, this rebuilds every page, and a
                // rebuilt page captures a fresh isLiked for its next click.
                notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed read restores the icon and the preference to their pre-click state,
                // undoing what the click listener set in advance.
                likeButton.setImageResource(isLiked ? R.drawable.ic_heart_pink_64 : R.drawable.ic_heart_white_64);
                activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE).edit().putBoolean(postsList.get(positionLike).name, isLiked).commit();
            }
        });
    }

    public String getPostId(int position) {
        return null;
    }

    public void displayNumberOfLikes(String postId, final String currentUserId) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        final DatabaseReference postReference = databaseReference.child("posts").child(postId);
        // The listener stays registered and fires again on every change to the post node.
        postReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    if (dataSnapshot.hasChild("likes")) {
                        dataSnapshot.child("likes").getValue(Long.class).longValue();
                    }
                    // The button is selected when the post node has a child named after the given
                    // user id.
                    likeButton.setSelected(dataSnapshot.hasChild(currentUserId));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void likePost(boolean isLiked) {

    }

    /**
     * A random UUID serves as both the node key and post.uid, so each call writes a new node, even
     * for a name that already exists.
     */
    private void createPost(int photoIndex, String name, int likes, boolean i_Liked) {
        // Create new post at /posts/$postid
        Post post = new Post();
        post.uid = UUID.randomUUID().toString();
        post.position = photoIndex;
        post.name = name;
        post.category = "DOGS";
        post.likes = likes;
        post.i_Liked = i_Liked;
        mDatabaseReference.child("posts").child(post.uid).setValue(post);
    }

    private void updatePost(Post post) {
        // Each field is written separately under the existing uid, so other children of the node
        // are kept, unlike setValue on the whole post, which would replace the node.
        mDatabaseReference.child("posts").child(post.uid).child("name").setValue(post.name);
        mDatabaseReference.child("posts").child(post.uid).child("position").setValue(post.position);
        mDatabaseReference.child("posts").child(post.uid).child("category").setValue(post.category);
        mDatabaseReference.child("posts").child(post.uid).child("category").setValue(post.category);
        mDatabaseReference.child("posts").child(post.uid).child("likes").setValue(post.likes);
        mDatabaseReference.child("posts").child(post.uid).child("i_Liked").setValue(post.i_Liked);
    }

    public void sharePhoto(final Activity activity, final String photoName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        File share = new File(photoName);
        // The authority string must match a FileProvider declared in the manifest, and the path
        // must lie inside one of its configured roots, or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(this.activity, "com.landalin.wallpaperslib.provider", share);
        // Lets the receiving app read the content URI without its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        activity.startActivity(Intent.createChooser(intent, "Share to"));
    }

    @Override
    public int getCount() {
        return postsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    /**
     * Copies assets/my_images/<photoName> to the root of external storage under fileName and
     * returns the full path. On an IOException it logs, shows the permissions toast and returns
     * null, which callers check before going on. Both buttons pass the same fileName, so each copy
     * overwrites the last.
     */
    private String copyFileAssets(String photoName, String fileName) {
        AssetManager assetManager = activity.getAssets();

        InputStream is = null;
        String dst = null;
        try {
            is = assetManager.open("my_images" + File.separator + photoName);
            dst = Environment.getExternalStorageDirectory() + File.separator + fileName;
            OutputStream os = new FileOutputStream(dst);
            copyFile(is, os);
            is.close();
            os.flush();
            os.close();
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + fileName, e);
            Toast.makeText(activity, R.string.no_permissions, Toast.LENGTH_LONG).show();
            return null;
        }
        return dst;
    }

    private void copyFile(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int count;
        // read returns -1 at end of stream, and only count bytes are written, so a final partial
        // chunk is not padded. For example, 2500 bytes go out as 1024, 1024 and 452.
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
    }

    private void setAsWallpaper(final Activity activity, final String wallpaperName) {
        try {

            Intent intent = new Intent();

            // ACTION_ATTACH_DATA asks the user to pick an app that can use the image, such as a
            // wallpaper setter. When no app handles it, ActivityNotFoundException is caught and a
            // toast is shown.
            intent.setAction(Intent.ACTION_ATTACH_DATA);
            File file = new File(wallpaperName);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            String mime = getMimeType(wallpaperName);
            Uri contentUri = FileProvider.getUriForFile(activity, "com.landalin.wallpaperslib.provider", file);
            intent.setDataAndType(contentUri, mime);
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Exception generated", Toast.LENGTH_SHORT).show();
        }
    }

    private static String getMimeType(String path) {
        // The MIME type comes from the path's extension: "dog.jpg" gives "jpg", which maps to
        // "image/jpeg".
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.gallery_item_layout, container, false);

        String photoName = postsList.get(position).name;
        photo = view.findViewById(R.id.photoView);
         Uri uri = Uri.parse("file:///android_asset/my_images/" + photoName);
         Glide.with(activity).load(uri)
                 .centerCrop()
                 .into(photo);

        setButton = view.findViewById(R.id.setButton);
        setButton.setOnClickListener(e -> {
            String file = copyFileAssets(photoName, "dog.jpg");
            if (file != null) setAsWallpaper(activity, file);
        });

        shareButton = view.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(e -> {
            String file = copyFileAssets(photoName, "dog.jpg");
            if (file != null) sharePhoto(activity, file);
        });

        likeButton = view.findViewById(R.id.likeButton);

        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
        // Captured once per inflation. It stays fixed inside this page's click listener until
        // notifyDataSetChanged rebuilds the page with the new preference.
        final boolean isLiked = sharedPreferences.getBoolean(postsList.get(position).name, false);
        if (isLiked) {
            likeButton.setImageResource(R.drawable.ic_heart_pink_64);
        } else {
            likeButton.setImageResource(R.drawable.ic_heart_white_64);
        }
        likeButton.setOnClickListener(e -> {
                    // Points the shared field at the clicked button so the asynchronous callback
                    // changes this page's heart.
                    likeButton = (ImageButton) e;
                    likeCountView = view.findViewById(R.id.likeCountView);
                    onLikeClicked(likeCountView, position, isLiked);

                    // The icon and the preference are flipped at once, before the server read
                    // finishes. onDataChange sets the same values again and onCancelled reverts
                    // them.
                    if (isLiked) {
                        likeButton.setImageResource(R.drawable.ic_heart_white_64);
                    } else {
                        likeButton.setImageResource(R.drawable.ic_heart_pink_64);
                    }

                    sharedPreferences.edit().putBoolean(postsList.get(position).name, !isLiked).commit();
                }
        );

        likeCountView = view.findViewById(R.id.likeCountView);
        int likesCount = 0;
        // The guard keeps the label at its layout default when there is no post at this position.
        if (postsList.size() > 0 && postsList.get(position) != null) {
            likesCount = postsList.get(position).likes;
            likeCountView.setText(Integer.toString(likesCount));
        }

        // ViewPager requires the page to be attached to the container before it is returned.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of gallery_item_layout to be a RelativeLayout; any other root
        // type throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages rather
        // than keep them.
        return POSITION_NONE;
    }
}
