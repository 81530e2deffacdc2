/*
 * Binds the wishes toolbar inside the given Activity's layout. It holds a size seek bar and two
 * horizontal RecyclerView pickers: one for wish images loaded from app assets and one for colors
 * from Constants.colors. User actions leave through three listener interfaces. The inner adapters
 * read the outer listener fields at click time, so a listener set after binding still gets later
 * clicks. The constructor finds every view by id in the Activity, so the Activity's content view
 * must already be set; show, hide, switching and setVisible all act on the same tools container.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.animation.Animations;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.utils.Utils;

public class WishesToolbar implements SeekBar.OnSeekBarChangeListener {
    /**
     * Number of wish images listed when Utils.isRussian() is false, and also the offset that maps
     * those positions onto asset file names.
     */
    public static final int ENG_COUNT = 12;
    /**
     * Number of wish images listed when Utils.isRussian() is true, which are files t0.png through
     * t22.png in assets/wishes.
     */
    public static final int ALL_COUNT = 23;
    public static final int DEFAULT_SIZE = 100;
    private boolean isShown;

    /**
     * Receives the raw seek bar progress, from 0 to the maximum of 1000 set in the constructor.
     */
    public interface OnSizeChangeListener {
        void sizeChanged(int size);
    }

    public interface OnWishSelectListener {
        void wishSelected(int id);
    }
    public interface OnColorSelectListener {
        void colorSelected(int id);
    }


    Activity activity;
    RelativeLayout tools;
    SeekBar sizeSeekBar;
    WishesAdapter wishAdapter;
    ColorsAdapter colorsAdapter;
    RecyclerView wishesSelector, colorSelector;

    private OnSizeChangeListener onSizeChanged;
    private OnWishSelectListener onWishSelected;
    private OnColorSelectListener onColorSelected;

    public WishesToolbar(Activity activity) {
        this.activity = activity;

        tools = activity.findViewById(R.id.wishesToolbar);
        sizeSeekBar = activity.findViewById(R.id.sizeSeekBar);
        // The listener is attached before the range and start value are set, but onSizeChanged is
        // still null inside the constructor, so the initial progress of 500 reaches no size
        // listener.
        sizeSeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setMax(1000);
        sizeSeekBar.setProgress(500);
        wishAdapter = new WishesAdapter(activity);
        wishesSelector = activity.findViewById(R.id.wishesSelector);
        // Each picker gets its own horizontal, non-reversed layout manager, because one
        // LayoutManager cannot be attached to two RecyclerViews.
        RecyclerView.LayoutManager glm = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        wishesSelector.setLayoutManager(glm);
        wishesSelector.setAdapter(wishAdapter);

        colorsAdapter = new ColorsAdapter(activity, Constants.colors);
        colorSelector = activity.findViewById(R.id.colorSelector);
        RecyclerView.LayoutManager clm = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        colorSelector.setLayoutManager(clm);
        colorSelector.setAdapter(colorsAdapter);


    }

    public void setOnSizeChangeListener (OnSizeChangeListener onSizeChangeListener) {
        onSizeChanged = onSizeChangeListener;
    }
    public void setOnWishSelectedListener (OnWishSelectListener listener) {
        onWishSelected = listener;
    }

    public void setOnColorSelectedListener (OnColorSelectListener listener) {
        onColorSelected = listener;
    }

    public void reset() {

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Forwards every change whether or not fromUser is set, so programmatic setProgress calls
        // also reach the size listener once one is registered.
        if (onSizeChanged != null)
        onSizeChanged.sizeChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    public void show () {
        Animations.slideFromBottom(tools);
    }

    public void hide () {
        Animations.slideToBottom(tools);
    }

    /**
     * View.isShown() is true only when tools and all its ancestors are VISIBLE, so a toolbar made
     * INVISIBLE by setVisible(false) counts as hidden and is slid back in.
     */
    public void switching() {
        if (tools.isShown()) hide(); else show();
    }

    /**
     * INVISIBLE keeps the toolbar's layout space, unlike GONE, and no slide animation runs here.
     */
    public void setVisible(boolean visible) {
        if (visible) tools.setVisibility(View.VISIBLE); else
            tools.setVisibility(View.INVISIBLE);
    }

    public class WishesAdapter extends RecyclerView.Adapter<WishesAdapter.MyViewHolder> {
        Activity activity;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView wishView;

            public MyViewHolder(View view) {
                super(view);
                wishView = view.findViewById(R.id.wishView);
            }
        }

        public WishesAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wish_item, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final Uri uri;
            // Position p maps to tp.png in Russian mode and otherwise to t(p + 11).png; for
            // example English position 0 loads t11.png and position 11 loads t22.png, the same
            // file as Russian position 22.
            if (Utils.isRussian()) uri = Uri.parse("file:///android_asset/wishes/t" + Integer.toString(position) + ".png"); else
                uri = Uri.parse("file:///android_asset/wishes/t" + Integer.toString(position + ENG_COUNT - 1) + ".png");
                // Shows ic_loading until the asset decodes, then center-crops the image into the
                // item view.
                Glide.with(activity)
                        .load(uri)
                        .placeholder(R.drawable.ic_loading)
                        .centerCrop()
                        .into(holder.wishView);
            // The id sent to the listener uses the same position mapping as the asset name, so it
            // matches the image the user tapped.
            holder.wishView.setOnClickListener(view -> {
                if (Utils.isRussian()) onWishSelected.wishSelected(position); else
                onWishSelected.wishSelected(position + ENG_COUNT - 1);
            });
        }

        @Override
        public int getItemCount() {
            // Evaluated on every call, like the mapping in onBindViewHolder, so the count and the
            // file names both follow the current Utils.isRussian() result.
            return (Utils.isRussian())? ALL_COUNT: ENG_COUNT;
        }
    }

    public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.MyViewHolder> {
        int[] colors;

        public ColorsAdapter(Activity activity, int[] colors) {
            this.colors = colors;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView bcView;
            public MyViewHolder(View view) {
                super(view);
                bcView = view.findViewById(R.id.colorView);
            }
        }
        @Override
        public ColorsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);
            return new ColorsAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ColorsAdapter.MyViewHolder holder, final int position) {
            // Entries are color ints set directly as the item's background.
            holder.bcView.setBackgroundColor(colors[position]);
            holder.bcView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the index into the colors array, not the color value, so the listener
                    // has to look the color up itself.
                    onColorSelected.colorSelected(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }
    }
}
