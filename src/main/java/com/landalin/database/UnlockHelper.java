/*
 * Stores a "true" or "false" unlock flag per row in a SQLite database named base.db, using one or
 * two tables of the same shape: an autoincrement id and a text column. onCreate builds table one
 * with tableOneCount rows, the first four unlocked, and builds table two only when tableTwoCount
 * is nonzero, with its first three rows unlocked. Readers and writers take a zero-based index and
 * add one to reach the autoincrement id, which starts at 1. getAll, get, getSelected, update and
 * updateTable open the shared dBase themselves and close it before returning. getAllRecords,
 * insert and initTable instead expect open() to have been called first.
 */
package com.landalin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class UnlockHelper extends SQLiteOpenHelper implements BaseColumns { 

  //db data meta
  private static final String DATABASE_NAME = "base.db";  
  private static final int DATABASE_VERSION = 1;
  public static final String TABLE_1 = "table_one"; 
  public static final String TABLE_2 = "table_two"; 
  public static final String UNLOCKED = "unlocked";
  /**
   * The id column is BaseColumns._ID, so its name is "_id".
   */
  public static final String ID = _ID;
  /**
   * COL_UNLOCKED and COL_ID are cursor positions. They match only cursors whose columns come in
   * the order id, unlocked, as in the table definitions and the projections in get and
   * getSelected.
   */
  public static final int COL_UNLOCKED = 1;
  public static final int COL_ID = 0;
  private static final String CREATE_TABLE_1 =
    "create table "+ TABLE_1 + "( " + ID  
    + " integer primary key autoincrement, " + UNLOCKED + " TEXT" + ");"; 
  private static final String CREATE_TABLE_2 =
      "create table "+ TABLE_2 + "( " + ID  
      + " integer primary key autoincrement, " + UNLOCKED + " TEXT" + ");"; 
  /**
   * These counts are read only by onCreate and onUpgrade, so they must be set before the database
   * is first created or upgraded.
   */
  int tableOneCount;
  int tableTwoCount;
  //db
  SQLiteDatabase dBase;
    
  public UnlockHelper(Context context, int tableOne, int tableTwo) { 
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.tableOneCount = tableOne;
    this.tableTwoCount = tableTwo;
  }

  public void open() throws SQLException {
	dBase = getWritableDatabase();
  }

  @Override
  public void close() {
	if(dBase!=null)
      dBase.close();
  }

  @Override 
  public void onCreate(SQLiteDatabase database) {
	  int i;
	  database.execSQL(CREATE_TABLE_1);
	  // One ContentValues is reused, and each put replaces the UNLOCKED value before the next
	  // insert. For example, tableOneCount 6 gives ids 1 to 6 holding true, true, true, true,
	  // false, false.
	  ContentValues values = new ContentValues(); 	
	  // The first four rows of table one start unlocked
	  for(i = 0; i< tableOneCount;i++){
		  if(i<4){
	       values.put(UNLOCKED, "true");
		   database.insert(TABLE_1, null, values);
		  }
		  else{
		   values.put(UNLOCKED, "false");
		   database.insert(TABLE_1, null, values);
		  }  
	  }
	  if(tableTwoCount!=0){
	  database.execSQL(CREATE_TABLE_2);
	  // The first three rows of table two start unlocked
	  for(i = 0; i< tableTwoCount;i++){
		  if(i<3){
	       values.put(UNLOCKED, "true");
		   database.insert(TABLE_2, null, values);
		  }
		  else{
		   values.put(UNLOCKED, "false");
		   database.insert(TABLE_2, null, values);
		  }  
	    }
	  }
	  
  } 

  @Override 
  public void onUpgrade(SQLiteDatabase database, int oldVersion,int newVersion) { 
    Log.w(UnlockHelper.class.getName(),  "Upgrading database from version "  + oldVersion + " to " + newVersion  
                + ", which will destroy all old data");
    database.execSQL("DROP TABLE IF EXISTS " + TABLE_1);
    if(tableTwoCount!=0)
    database.execSQL("DROP TABLE IF EXISTS " + TABLE_2); 
    // All existing flags are lost, and the tables are refilled with their default unlock pattern.
    onCreate(database);
  } 
  
  public Cursor getAllRecords(String table)
  {
      // dBase must already be open here: it is null before the first open() and closed after any
      // close().
      return this.dBase.query(table, null,  null, null, null, null, null);
  }
  
  public void clear(String table)
  {
	  dBase = getReadableDatabase();
	  dBase.delete(table, null, null); 
	  // Removing the table's entry from sqlite_sequence resets its autoincrement counter, so rows
	  // inserted afterwards start again at id 1 and the index+1 mapping still holds.
	  dBase.delete("sqlite_sequence", "name = ?", new String[] { table });
	  dBase.close();
  }

  public boolean[] getAll(String table)
  {
    open();
    Cursor cursor = getAllRecords(table);
    // Slot i takes the i-th row in cursor order; an empty table returns null, not an empty array.
    boolean [] result = new boolean[cursor.getCount()];
    int i=0;
    if (cursor.moveToFirst()) {
      do {
          result[i]=Boolean.parseBoolean(cursor.getString(COL_UNLOCKED));
          i++;
        } while (cursor.moveToNext());
    }
    
    else {result = null;close();}
    if (cursor != null) {
      cursor.close();
      close();
    }
    return result;
  }
  
  public boolean get(String table, int ID)
  {
	  	this.open();
	    Cursor cursor = dBase.query(table,
	            new String[] { _ID, UNLOCKED }, _ID + "=?",
	            new String[] { String.valueOf(ID+1) }, null, null, null, null);
	    
	    boolean unlock=false;
	    if (cursor.moveToFirst()) {
	    	unlock = Boolean.parseBoolean(cursor.getString(COL_UNLOCKED));
	    }
	    
	    cursor.close();
	    close();
	    return unlock;
  }
  
  public int[] getSelected(String table){
	  this.open();
	  String columns[] = {_ID,UNLOCKED};
	  String selection = UNLOCKED+"= ?";
	  // This matches the exact text "true" that the class stores.
	  String[] selectionArgs = {"true"};
	  // select the unlocked rows and get the cursor
	  Cursor cursor =
	  dBase.query(table, //table
	  columns, // columns
	  selection, // selections
	  selectionArgs, // selection args
	  null, // group by
	  null, // having
	  null); // order by

	  // get the data out by iterating through the result set
	  
	  int [] result = new int[cursor.getCount()];
	  int i=0;
	  if (cursor.moveToFirst()) {
	  do {
		  cursor.getString(COL_UNLOCKED);
	      // Stores the one-based _id values of unlocked rows, not zero-based indexes; for example,
	      // unlocked rows 1, 2 and 5 give {1, 2, 5}, and null is returned when none match.
	      result[i]=Integer.parseInt(cursor.getString(COL_ID));
	      i++;
	  } while (cursor.moveToNext());
	  }
	  else result = null;
	  if (cursor != null){
	  cursor.close();
	  close();
	  }
	  return result;
 }
  
  public void insert(String table, String column, String value){
      ContentValues values = new ContentValues();
      values.put(column, value);
      // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value is logged.
      long row = dBase.insert(table, null, values);
      Log.i("row=",Long.toString(row)); 
}
  
  public int update(String table, int ID, String value){
	    ContentValues values = new ContentValues();
	    int result;
	    values.put(UNLOCKED, value);
	    this.open();
	    // Returns the number of rows changed, which is 0 when no row has id ID+1.
	    result = dBase.update(table,  values, _ID+" = ?",new String[] {String.valueOf(ID+1)});
	    this.close();
	    return result;
  }
  
  /**
   * Appends rowCount rows, the first unlockCount of them true. It does not clear the table first,
   * so ids continue after the existing rows unless clear ran beforehand.
   */
  public void initTable(String table, int unlockCount, int rowCount){
	  int i;
	  for(i = 0; i< rowCount;i++){
		  if(i<unlockCount)
			  insert(table, UNLOCKED,"true");
		  else
			  insert(table, UNLOCKED,"false");
	  }
  }
  
  public void updateTable(String table, boolean [] unlocked)
  {
	  int i;
	  int id;
	  String locked;
	  this.open();
	  for(i=0;i<unlocked.length;i++){
		  // Array slot i maps to id i+1; slots beyond the last stored id update nothing.
		  id = i+1;
		  String strFilter = ID+"="+id;
		  ContentValues args = new ContentValues();
		  locked = Boolean.toString(unlocked[i]);
		  args.put(UNLOCKED, locked);
		  dBase.update(table, args, strFilter, null);
	  }
	  this.close();
  }
}
