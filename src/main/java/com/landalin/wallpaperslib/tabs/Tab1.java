/*
 * Shows the user's liked wallpapers in a two-column grid. A listener on the database's posts node
 * rebuilds the shared liked list on each change. It keeps every post whose name is stored as true
 * in the app's private preferences, then tells the adapter, which reads that same list for its
 * count and images. onCreateView attaches the listener and onDestroyView removes it, so the two
 * must stay paired. Tapping a cell opens the viewer with the cell's position and the favourites
 * marker.
 */
package com.landalin.wallpaperslib.tabs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.data.Post;
import com.landalin.wallpaperslib.ui.ShareActivityNew;

import java.util.ArrayList;
import java.util.List;

/**
 * The liked wallpapers as a grid; a tap opens the viewer on the liked ones.
 */
public class Tab1 extends Fragment {
    /**
     * Written only by the database listener and read by the adapter; the positions sent to the
     * viewer refer to its order.
     */
    private final List<Post> liked = new ArrayList<>();
    /**
     * Kept so onDestroyView can detach the very instance that was attached.
     */
    private ValueEventListener postsListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_1, container, false);
        RecyclerView rv = view.findViewById(R.id.rv1);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        LikedAdapter adapter = new LikedAdapter();
        rv.setAdapter(adapter);

        // A name never written to these preferences reads as false, so that post is left out.
        SharedPreferences prefs = getActivity().getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
        postsListener = FirebaseDatabase.getInstance().getReference().child("posts").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each change delivers the whole posts node, so the list is rebuilt from empty;
                // without clearing, every update would append the liked posts again as duplicates.
                liked.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Post post = ds.getValue(Post.class);
                    if (prefs.getBoolean(post.name, false)) {
                        liked.add(post);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        FirebaseDatabase.getInstance().getReference().child("posts").removeEventListener(postsListener);
        super.onDestroyView();
    }

    class LikedAdapter extends RecyclerView.Adapter<LikedAdapter.PhotoViewHolder> {

        class PhotoViewHolder extends RecyclerView.ViewHolder {
            ImageView photo;

            PhotoViewHolder(View itemView) {
                super(itemView);
                photo = itemView.findViewById(R.id.photo);
                photo.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), ShareActivityNew.class);
                    // The position indexes the liked list, not all posts; the activity extra tells
                    // the viewer that the favourites screen opened it.
                    intent.putExtra("photo_index", getAdapterPosition());
                    intent.putExtra("activity", Constants.FAVORITES_ACTIVITY);
                    intent.putExtra("no_favorites", false);
                    startActivity(intent);
                });
            }
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_quote_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int i) {
            // Loads the bundled asset named after the post, cropped to fill the cell.
            Glide.with(Tab1.this)
                    .load(Uri.parse("file:///android_asset/my_images/" + liked.get(i).name))
                    .centerCrop()
                    .into(holder.photo);
        }

        @Override
        public int getItemCount() {
            return liked.size();
        }
    }
}
