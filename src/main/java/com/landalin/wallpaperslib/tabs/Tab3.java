/*
 * Shows the quotes stored in the "favorites" table of MySQLite as a one-column vertical list. Each
 * card can be shared through ShareActivityNew or deleted. The fragment reloads the list from the
 * database in onStart and in update(), and the inner adapter reads the fragment's favorites field
 * directly, so the fragment and the adapter share that one list. A delete removes the row from the
 * database, then from the list, then from the adapter, which keeps the three in step. The fragment
 * instance is kept when the activity is recreated.
 */
package com.landalin.wallpaperslib.tabs;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.data.MySQLite;
import com.landalin.wallpaperslib.data.Quote;
import com.landalin.wallpaperslib.ui.ShareActivityNew;

import java.util.ArrayList;
import java.util.List;

public class Tab3 extends Fragment {
    /**
     * Shared with the adapter, which uses it for the item count and for binding; it is null until
     * onStart or setFavorites assigns it.
     */
    private List<Quote> favorites;
    private RecyclerView rv;
    MySQLite dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment and its loaded list when the activity is recreated after a
        // configuration change.
        setRetainInstance(true);
    }

    /**
     * Returns an empty list rather than null when the table has not been created yet, so the
     * adapter gets a count of 0.
     */
    private List<Quote> getFavorites(){
        List<Quote> favorites = new ArrayList<Quote>();
        MySQLite myDB = new MySQLite(getActivity());
        if (myDB.isCreated("favorites")) {
            favorites = myDB.getAll("favorites");
        }
        return favorites;
    }

    public void update(){
        favorites = getFavorites();
        // rv is assigned in onCreateView, so this must not be called before the view exists; it
        // swaps in a new list and rebinds every row.
        rv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so the tab shows the table's current rows when it becomes
        // visible again.
        favorites = getFavorites();
    }


    /**
     * Replaces the shared list without notifying the adapter, so the caller must refresh the
     * RecyclerView itself.
     */
    public void setFavorites(List<Quote> fav) {
        favorites = fav;
    }

    private void initializeAdapter(){
        FavoritesRVAdapter adapter = new FavoritesRVAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_3, container, false);
        rv = view.findViewById(R.id.rv3);

        // A staggered grid with a single span lays the cards out as a plain vertical list.
        StaggeredGridLayoutManager llm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);

        initializeAdapter();
        return view;
    }


    /**
     * Inner, non-static class, so it can read the fragment's favorites field and call
     * getActivity().
     */
    class FavoritesRVAdapter extends RecyclerView.Adapter<FavoritesRVAdapter.FavoriteViewHolder>{
        Typeface qFace;


        public FavoritesRVAdapter(){
            // Loads the quote font from assets once per adapter; the activity is present because
            // the adapter is built in onCreateView.
            this.qFace = Typeface.createFromAsset(getActivity().getAssets(), Constants.QUOTE_FONT);
        }


        public class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            CardView fcv;
            TextView quote;
            ImageButton deleteButton;
            ImageButton shareButton;

            FavoriteViewHolder(View itemView) {
                super(itemView);
                // One listener serves the card and both buttons, and onClick tells them apart by
                // the view it receives.
                itemView.setOnClickListener(this);
                fcv = itemView.findViewById(R.id.fcv);
                quote = itemView.findViewById(R.id.quote);
                quote.setClickable(false);
                deleteButton = itemView.findViewById(R.id.deleteButton);
                deleteButton.setClickable(true);
                deleteButton.setOnClickListener(this);
                shareButton = itemView.findViewById(R.id.shareButton);
                shareButton.setClickable(true);
                shareButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                String quoteTxt = quote.getText().toString();
                // A tap on the card itself matches neither button and does nothing.
                if (v.equals(shareButton)) {
                    Intent intent = new Intent(getActivity(), ShareActivityNew.class);
                    intent.putExtra("quote_txt", quoteTxt);
                    getActivity().startActivity(intent);
                }
                else if (v.equals(deleteButton)) {
                    // getAdapterPosition() returns NO_POSITION while a layout is pending or the
                    // item is being removed, and such a tap is ignored.
                    int pos = getAdapterPosition();
                    Quote q = pos == RecyclerView.NO_POSITION ? null : favorites.get(pos);
                    if (q != null) {
                        MySQLite myDb = new MySQLite(getActivity());
                        // The row is deleted from the database first, then from the list, then
                        // from the adapter. With 5 items and pos 1, the list drops to 4 and
                        // notifyItemRangeChanged(1, 3) rebinds the rows at positions 1 to 3, which
                        // moved up by one.
                        myDb.delete("favorites", q.id);
                        favorites.remove(pos);
                        notifyItemRemoved(pos);
                        notifyItemRangeChanged(pos, getItemCount()-pos);
                    }
                }
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public FavoriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fav_quote_item, viewGroup, false);
            FavoriteViewHolder pvh = new FavoriteViewHolder(v);
            // With no list the adapter shows the "empty, add quotes you like" hint as a long
            // toast.
            if (favorites == null) {
                Toast.makeText(getActivity(), "Пусто. Добавьте сюда понравившиеся цитаты", Toast.LENGTH_LONG).show();
            }
            return pvh;
        }

        @Override
        public void onBindViewHolder(FavoriteViewHolder favoriteViewHolder, int i) {
            if (favorites != null) {
                favoriteViewHolder.quote.setText(favorites.get(i).quote_full);
                favoriteViewHolder.quote.setTypeface(qFace);
            }
            else {
                Toast.makeText(getActivity(), "Пусто. Добавьте сюда понравившееся цитаты", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onViewAttachedToWindow(FavoriteViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        public void setFavorites(List<Quote> fav) {

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            if (favorites != null) return favorites.size();
            else return 0;
        }

    }
}
