/*
 * Stores quotes by id in named tables inside quotes.db. add makes its table on demand with CREATE
 * TABLE IF NOT EXISTS. get, delete and getAll on a table that was never written throw, since
 * SQLite has no such table. isCreated lets callers check first by looking the name up in
 * sqlite_master.
 */
package com.landalin.wallpaperslib.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Quote tables ("favorites", "read"), each made when it is first written.
 */
public class MySQLite extends SQLiteOpenHelper {
    private static final String DB_NAME = "quotes.db";
    private static final int DB_VERSION = 1;

    public MySQLite(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The body is empty, so no table exists until add writes one.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isCreated(String table) {
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        // moveToFirst is true only when sqlite_master had a row for that name, that is, when the
        // table exists.
        boolean created = c.moveToFirst();
        c.close();
        return created;
    }

    public void add(String table, Quote quote) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id TEXT PRIMARY KEY, quote TEXT)");
        ContentValues values = new ContentValues();
        values.put("id", quote.id);
        values.put("quote", quote.quote_full);
        // CONFLICT_REPLACE overwrites the quote when the id is already stored, instead of failing.
        // Only id and text are written; isRead is not.
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Quote get(String table, String id) {
        Cursor c = getReadableDatabase().query(table, null, "id = ?", new String[]{id}, null, null, null);
        // A null column list returns the columns in creation order, so column 0 is id and column 1
        // is the quote text.
        Quote quote = c.moveToFirst() ? new Quote(c.getString(0), c.getString(1)) : null;
        c.close();
        return quote;
    }

    public void delete(String table, String id) {
        getWritableDatabase().delete(table, "id = ?", new String[]{id});
    }

    public List<Quote> getAll(String table) {
        List<Quote> quotes = new ArrayList<>();
        Cursor c = getReadableDatabase().query(table, null, null, null, null, null, null);
        while (c.moveToNext()) {
            quotes.add(new Quote(c.getString(0), c.getString(1)));
        }
        c.close();
        return quotes;
    }
}
