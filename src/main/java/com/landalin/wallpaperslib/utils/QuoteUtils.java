/*
 * Helpers over Quote lists and the MySQLite "read" and "favorites" tables: filtering unread
 * quotes, looking up a guid in either table, and searching quote text.
 */
package com.landalin.wallpaperslib.utils;

import android.content.Context;

import com.landalin.wallpaperslib.data.MySQLite;
import com.landalin.wallpaperslib.data.Quote;

import java.util.ArrayList;
import java.util.List;

public class QuoteUtils {

    Context context;

    public QuoteUtils() {
    }

    /**
     * Only this constructor sets context, which isRead and isInFavorites pass to MySQLite.
     */
    public QuoteUtils(Context context) {
        this.context = context;
    }

    public List<Quote> getUnreadList(List<Quote> quoteList) {
        List<Quote> result = new ArrayList<>();
        for (Quote quote : quoteList) {
            if (!quote.isRead) {
                result.add(quote);
            }
        }
        return result;
    }

    public boolean isRead(String quoteGuid) {
        MySQLite sqLite = new MySQLite(context);
        // The && short-circuits, so get is not called when the table has not been created; a
        // missing table counts as not found.
        return sqLite.isCreated("read") && sqLite.get("read", quoteGuid) != null;
    }

    public boolean isInFavorites(String quoteGuid) {
        MySQLite sqLite = new MySQLite(context);
        return sqLite.isCreated("favorites") && sqLite.get("favorites", quoteGuid) != null;
    }

    public List<Quote> findQuotes(List<Quote> list, String text) {
        List<Quote> quotes = new ArrayList<>();
        for (Quote q : list) {
            // Case-insensitive substring match; an empty text matches every quote, and a null text
            // or quote_full throws.
            if (q.quote_full.toLowerCase().contains(text.toLowerCase())) {
                quotes.add(q);
            }
        }
        return quotes;
    }
}
