/*
 * A quote's id and full text, with a read flag that MySQLite doesn't store.
 */
package com.landalin.wallpaperslib.data;

public class Quote {
    public String id;
    public String quote_full;
    public boolean isRead;

    public Quote(String id, String quote) {
        this.id = id;
        this.quote_full = quote;
    }
}
