/*
 * Shows one quote in a white TextView, styled by values passed in the fragment arguments: the
 * quote text, an index into Constants.fonts and a text size in pixels. It also toggles a quote's
 * entry in a local "favorites" table and switches a heart icon to match.
 */
package com.landalin.wallpaperslib.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.data.MySQLite;
import com.landalin.wallpaperslib.data.Quote;

public class QuoteFragment extends Fragment {
    static final String TAG = "myLogs";
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    static final String Q_INDEX = "quote_index";
    static final String BACK_INDEX = "back_index";
    static final String FONT_INDEX = "font_index";
    static final String TEXT_SIZE = "text_size";
    static final String SAVE_PAGE_NUMBER = "save_page_number";
    static final String IN_FAVORITES = "in_favorites";
    static final String IS_READ = "is_read";

    public boolean inFavorites;
    public boolean isRead;
    String quote;
    int backIndex;
    int fontIndex;
    float textSize;
    TextView quoteTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment has to be created with an arguments
        // bundle. The default size is a dimension resource in pixels, which matches
        // COMPLEX_UNIT_PX when it is applied.
        quote = getArguments().getString(Q_INDEX);
        backIndex = getArguments().getInt(BACK_INDEX, 0);
        fontIndex = getArguments().getInt(FONT_INDEX, 0);
        textSize = getArguments().getFloat(TEXT_SIZE, getResources().getDimension(R.dimen.quote_share_def_size));
    }

    /**
     * The heart is red when isRed is true and gray otherwise.
     */
    private void love(ImageButton heart, boolean isRed) {
        if (isRed) {
            heart.setImageResource(R.drawable.ic_red_heart);
        } else {
            heart.setImageResource(R.drawable.ic_gray_heart);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.q_fragment, null);

        quoteTextView = view.findViewById(R.id.quoteView);
        // fontIndex must be a valid index into Constants.fonts, and the typeface is loaded from
        // assets again each time the view is created.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), Constants.fonts[fontIndex]);
        quoteTextView.setTypeface(font);
        quoteTextView.setText(quote);
        quoteTextView.setTextColor(Color.WHITE);
        quoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return view;
    }

    public void setBack(int back) {
    }

    public void setFont(int font) {
    }

    public void setTextSize(float size) {
    }

    /**
     * If the table exists and already holds the id, the entry is deleted and the heart turns gray.
     * Otherwise, including when the table has not been created, the quote is added and the heart
     * turns red. Calling it twice for the same id adds and then removes it.
     */
    public void toFavorites(ImageButton heart, String id, String quote) {
        MySQLite mySQLite = new MySQLite(getActivity());
        if (mySQLite.isCreated("favorites")) {
            Quote q = mySQLite.get("favorites", id);
            if (q != null) {
                love(heart, false);
                mySQLite.delete("favorites", q.id);
            } else {
                love(heart, true);
                mySQLite.add("favorites", new Quote(id, quote));
            }
        } else {
            love(heart, true);
            mySQLite.add("favorites", new Quote(id, quote));
        }
    }
}
