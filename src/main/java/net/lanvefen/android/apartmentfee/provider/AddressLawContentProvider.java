/*
 * Exposes three SQLite tables with the same six columns (table01, table02 and debug) through
 * content URIs, and seeds table01 from a bundled CSV resource. A static UriMatcher turns each path
 * into a code, and every CRUD method switches on that code to pick the table; for "/#" paths it
 * also adds an _id filter. The static DatabaseHelper built in onCreate creates the tables on the
 * first database open and rebuilds them on any version change, re-running the CSV import each
 * time. Writes notify observers, and query cursors watch the requested URI.
 */
package net.lanvefen.android.apartmentfee.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import net.lanvefen.android.apartmentfee.R;
import net.lanvefen.android.apartmentfee.common.CommonUtils;

public class AddressLawContentProvider extends ContentProvider {
	/**
	 * Static helper shared by every provider instance; set in onCreate and read by each CRUD
	 * method.
	 */
	private static DatabaseHelper dbHelper;
    /**
     * Maps each of the six column names to itself; every query installs it, so projections may
     * only name these columns.
     */
    private static HashMap<String, String> projectionMap;
	
	//provider定数
    private static final String SCHEME = "content://";
    private static final String AUTHORITY = "net.lanvefen.android.apartmentfee.provider.addresslaw";
    /**
     * Match codes: the hundreds digit picks the table, and a trailing 1 means a single row
     * addressed by id.
     */
    private static final int TABLE01 = 100;
    private static final int TABLE01_ID = 101;
    private static final int TABLE02 = 200;
    private static final int TABLE02_ID = 201;
    private static final int DEBUG = 900;
    private static final int DEBUG_ID = 901;
    
    /**
     * Column names in schema order; every table uses the same names.
     */
    public static final String[] COLUMNS = { Table01._ID, Table01.LOADCODE, Table01.ADDRESS, Table01.TEMP, Table01.MDATE, Table01.CDATE };
    
	private static UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);	//initial
		
		uriMatcher.addURI(AUTHORITY, "table01", TABLE01);
		// "#" matches only a numeric segment, so the id later read from path segment 1 is always
		// digits.
		uriMatcher.addURI(AUTHORITY, "table01/#", TABLE01_ID);
		uriMatcher.addURI(AUTHORITY, "table02", TABLE02);
		uriMatcher.addURI(AUTHORITY, "table02/#", TABLE02_ID);
		
		uriMatcher.addURI(AUTHORITY, "debug", DEBUG);
		uriMatcher.addURI(AUTHORITY, "debug/#", DEBUG_ID);
		
		/**
		 * projection map used to select columns from the database
		 */
		projectionMap = new HashMap<String, String>();
		projectionMap.put(Table01._ID, Table01._ID);
		projectionMap.put(Table01.LOADCODE, Table01.LOADCODE);
		projectionMap.put(Table01.ADDRESS, Table01.ADDRESS);
		projectionMap.put(Table01.TEMP, Table01.TEMP);
		projectionMap.put(Table01.MDATE, Table01.MDATE);
		projectionMap.put(Table01.CDATE, Table01.CDATE);
	}
	

	/**
	 * Database specific constant declarations
	 */
	private static final String DATABASE_NAME = "addresslaw.db";
	/**
	 * Changing this number makes onUpgrade drop all three tables and reimport the CSV, which
	 * discards rows written through the provider.
	 */
	private static final int DATABASE_VERSION = 8;

	/**
	 * Inner Classes
	 */
	//Database Helper
	public static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Kept so onCreate can open the raw CSV resource through importAddressLaw.
		 */
		private Context context;
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			CommonUtils.logMessage(null, "AddressLawContentProvider DatabaseHelper onCreate : ");
			String tsql = null;

			// An INTEGER PRIMARY KEY column aliases SQLite's rowid, so db.insert returns the new
			// _id directly.
			tsql = "CREATE TABLE " + Table01.TABLE_NAME + " (" 
				+ Table01._ID + " INTEGER PRIMARY KEY,"	
				+ Table01.LOADCODE + " TEXT,"
				+ Table01.ADDRESS + " TEXT,"
				+ Table01.TEMP + " TEXT,"
				+ Table01.MDATE + " INTEGER,"
				+ Table01.CDATE + " INTEGER" + ");";
			db.execSQL(tsql);

			tsql = "CREATE TABLE " + Table02.TABLE_NAME + " (" 
				+ Table02._ID + " INTEGER PRIMARY KEY,"	
				+ Table02.LOADCODE + " TEXT,"
				+ Table02.ADDRESS + " TEXT,"
				+ Table02.TEMP + " TEXT,"
				+ Table02.MDATE + " INTEGER,"
				+ Table02.CDATE + " INTEGER" + ");";
			db.execSQL(tsql);
			
			tsql = "CREATE TABLE " + DebugTable.TABLE_NAME + " (" 
				+ Table02._ID + " INTEGER PRIMARY KEY,"	
				+ Table02.LOADCODE + " TEXT,"
				+ Table02.ADDRESS + " TEXT,"
				+ Table02.TEMP + " TEXT,"
				+ Table02.MDATE + " INTEGER,"
				+ Table02.CDATE + " INTEGER" + ");";
			db.execSQL(tsql);
			// Only table01 is seeded. SQLiteOpenHelper runs onCreate inside its own transaction,
			// so the import's transaction nests within it.
			importAddressLaw(context, db);
		}
	
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			CommonUtils.logMessage(null, "AddressLawContentProvider DatabaseHelper onUpgrade : ");
			db.execSQL("DROP TABLE IF EXISTS " + Table01.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + Table02.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + DebugTable.TABLE_NAME);
			// Version numbers are ignored: every upgrade takes the same drop-and-recreate path.
			onCreate(db);		
		}
	}

	/**
	 * Empties table01, then reads the addresslaw raw resource as UTF-8 line by line and inserts
	 * one row per well-formed line, returning the number inserted. Only loadcode and address are
	 * set; temp, mdate and cdate stay null. Example: the line " A1 , B2 " gives loadcode "A1" and
	 * address "B2".
	 */
	public static int importAddressLaw(Context context, SQLiteDatabase db) {
		long start = System.currentTimeMillis();
		CommonUtils.logMessage(context, "AddressLawContentProvider insertBulkFast : " + start );
		int delCount;
		// Clearing first keeps repeated imports from duplicating rows; this delete runs outside
		// the import transaction below.
		delCount = db.delete(Table01.TABLE_NAME, null, null);
		CommonUtils.logMessage(context, "AddressLawContentProvider insertBulkFast delete count : " + delCount );
		// 処理すべきデータ処理の開始
		InputStream inputStream = context.getResources().openRawResource(R.raw.addresslaw );
		int insCount = 0;
		if (inputStream != null){
			InputStreamReader inputStreamReader = null ;
			try{
				inputStreamReader = new InputStreamReader(inputStream, "utf-8");
			} catch ( UnsupportedEncodingException uee ) {
				uee.printStackTrace();
				// If the encoding is rejected, the method returns 0 after the delete, leaving
				// table01 empty.
				return 0;
			}
			BufferedReader reader = new BufferedReader(inputStreamReader);
			// A single transaction wraps all inserts, so they commit together instead of once per
			// row.
			db.beginTransaction();
			DatabaseUtils.InsertHelper ih =
				      new DatabaseUtils.InsertHelper(db, Table01.TABLE_NAME);
			// Column indexes are looked up once and reused for every row.
			final int loadCodeColumn = ih.getColumnIndex(Table01.LOADCODE);
			final int addrColumn = ih.getColumnIndex(Table01.ADDRESS);
			try{
			    String line;
			    while ( (line = reader.readLine()) != null ){
			    	String[] token =line.split(",");
			    	// String.split drops trailing empty strings, so "a,b,c" (3 fields) and "a," (1
			    	// field) are skipped, while "a,b," yields 2 fields and is inserted.
			    	if ( token.length != 2 ){
						CommonUtils.logMessage(context, "AddressLawContentProvider insertBulkFast : Skip Bad CSV Row" );
						continue;
			    	}
					// Resets the bindings for each row, so columns left unbound are inserted as
					// null instead of keeping values from the previous line.
					ih.prepareForInsert();
					ih.bind(loadCodeColumn, token[0].trim());
					ih.bind(addrColumn, token[1].trim());
					ih.execute();
					insCount++;
			    }
		    } catch ( IOException ioe ) {
		    	// A read error ends the loop, but the rows inserted before it are still committed
		    	// below.
		    	ioe.printStackTrace();
		    }
			ih.close();
			try {
				reader.close();
			} catch ( IOException ioe ) {
				ioe.printStackTrace();
			}
			// The transaction is marked successful however the loop ended, so every row already
			// inserted is kept.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		long end = System.currentTimeMillis();
		CommonUtils.logMessage(context, "AddressLawContentProvider insertBulkFast : " + end );
		CommonUtils.logMessage(context, "AddressLawContentProvider insertBulkFast time diff: " + (end - start) );
		CommonUtils.logMessage(context, "AddressLawContentProvider insertBulkFast finish : " + insCount );
		return insCount;
	}



	
	/**
	 * ContentProvider overrides
	 */
	@Override
	public boolean onCreate() { 
		CommonUtils.logMessage(null, "AddressLawContentProvider onCreate");
		// The database is opened lazily: the first getWritableDatabase or getReadableDatabase call
		// runs DatabaseHelper.onCreate or onUpgrade, including the CSV import.
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		/**
		 * Validate the requested Uri
		 */
		String refTable;
		Uri refUri;
		// Only table-level URIs are accepted. An id URI such as table01/5 falls through to the
		// exception.
		if ( uriMatcher.match(uri) == TABLE01 ){
			refTable = Table01.TABLE_NAME ;
			refUri = Table01.CONTENT_URI_SLASH ;
		} else if ( uriMatcher.match(uri) == TABLE02 ){
			refTable = Table02.TABLE_NAME ;
			refUri = Table02.CONTENT_URI_SLASH ;
		} else if ( uriMatcher.match(uri) == DEBUG ){
			refTable = DebugTable.TABLE_NAME ;
			refUri = DebugTable.CONTENT_URI_SLASH ;
		} else {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		ContentValues values; 
		if (initialValues != null) {
			// A copy is made so the defaults added below never change the caller's object.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		
		// One timestamp is shared, so when both dates are missing, mdate and cdate get the same
		// value.
		Long now = Long.valueOf(System.currentTimeMillis());

		// Only absent keys are filled in. A key the caller set, even to null, is left as given,
		// and missing text columns become empty strings.
		if (values.containsKey(Table01.LOADCODE) == false) {
			values.put(Table01.LOADCODE, "");
		}
		if (values.containsKey(Table01.ADDRESS) == false) {
			values.put(Table01.ADDRESS, "");
		}
		if (values.containsKey(Table01.TEMP) == false) {
			values.put(Table01.TEMP, "");
		}
		if (values.containsKey(Table01.MDATE) == false) {
			values.put(Table01.MDATE, now);
		}
		if (values.containsKey(Table01.CDATE) == false) {
			values.put(Table01.CDATE, now);
		}
		
		//execute the insert
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// LOADCODE is the null-column hack, which only matters for empty values; the defaults
		// above always add all five columns.
		long rowId = db.insert(refTable, Table01.LOADCODE, values);
		// db.insert returns -1 on failure, which is turned into an SQLException here.
		if (rowId > 0) {
			// The row URI is the table's slash URI with the new id appended; it is both returned
			// and used for the change notification.
			Uri rowUri = ContentUris.withAppendedId(refUri, rowId);
			getContext().getContentResolver().notifyChange(rowUri, null);
			return rowUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}
	
	//queries can specify their own sort order
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String orderBy;
		switch ( uriMatcher.match(uri) ) {
		case TABLE01:
			qb.setTables(Table01.TABLE_NAME);
			qb.setProjectionMap(projectionMap);
			break;
		case TABLE01_ID:
			// Segment 0 is the table name and segment 1 the numeric id.
			String id = uri.getPathSegments().get(1);
			qb.setTables(Table01.TABLE_NAME);
			qb.setProjectionMap(projectionMap);
			qb.appendWhere( Table01._ID + "=" + id);
			break;	
		case TABLE02:
			qb.setTables(Table02.TABLE_NAME);
			// The table01 projection map is reused for every table because all three share the
			// column names.
			qb.setProjectionMap(projectionMap);
			break;
		case TABLE02_ID:
			String id2 = uri.getPathSegments().get(1);
			qb.setTables(Table02.TABLE_NAME);
			qb.setProjectionMap(projectionMap);
			qb.appendWhere( Table02._ID + "=" + id2);
			break;	
		case DEBUG:
			qb.setTables(DebugTable.TABLE_NAME);
			qb.setProjectionMap(projectionMap);
			break;
		case DEBUG_ID:
			String id3 = uri.getPathSegments().get(1);
			qb.setTables(DebugTable.TABLE_NAME);
			qb.setProjectionMap(projectionMap);
			qb.appendWhere( DebugTable._ID + "=" + id3);
			break;	
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		//if no sortOrder is specified use the default
		if ( TextUtils.isEmpty(sortOrder) ) {
			// With no sort order given, rows come back newest-modified first. CSV-imported rows
			// have a null mdate, and SQLite places nulls last in descending order.
			orderBy = Table01.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// No GROUP BY or HAVING is applied.
		Cursor c = qb.query( db, projection, selection, selectionArgs, null, null, orderBy);
		//register to watch a content URI for changes
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch( uriMatcher.match(uri)) {
		case TABLE01:
			// Values are written as given; mdate is not refreshed on update.
			count = db.update(Table01.TABLE_NAME, values, selection, selectionArgs);
			break;
		case TABLE01_ID:
			String noteId = uri.getPathSegments().get(1);
			// The id is combined with any caller selection, e.g. table01/5 with "temp=?" becomes
			// "_id = 5 AND (temp=?)"; selectionArgs bind only the caller's placeholders.
			count = db.update(Table01.TABLE_NAME, values, Table01._ID + " = " + noteId + 
					(!TextUtils.isEmpty(selection) ? " AND ("
							+ selection + ")" : ""), selectionArgs);
			break;
		case TABLE02:
			count = db.update(Table02.TABLE_NAME, values, selection, selectionArgs);
			break;
		case TABLE02_ID:
			String noteId2 = uri.getPathSegments().get(1);
			count = db.update(Table02.TABLE_NAME, values, Table02._ID + " = " + noteId2 + 
					(!TextUtils.isEmpty(selection) ? " AND ("
							+ selection + ")" : ""), selectionArgs);
			break;
		case DEBUG:
			count = db.update(DebugTable.TABLE_NAME, values, selection, selectionArgs);
			break;
		case DEBUG_ID:
			String noteId3 = uri.getPathSegments().get(1);
			count = db.update(DebugTable.TABLE_NAME, values, DebugTable._ID + " = " + noteId3 + 
					(!TextUtils.isEmpty(selection) ? " AND ("
							+ selection + ")" : ""), selectionArgs);
			break;
		default: 
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// A failed notification is logged and ignored, so the update count is still returned.
		try {getContext().getContentResolver().notifyChange(uri, null);} catch (Exception e) {e.printStackTrace();}
		return count;
	}
	
	//deletes the rows selected by the uri and the selection
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch( uriMatcher.match(uri)) {
		case TABLE01:
			// A null selection on a table URI deletes every row in that table.
			count = db.delete(Table01.TABLE_NAME, selection, selectionArgs);
			break;
		case TABLE01_ID:
			String noteId = uri.getPathSegments().get(1);
			// Same id-plus-selection combining as update, e.g. table02/7 with no selection becomes
			// "_id = 7".
			count = db.delete(Table01.TABLE_NAME, Table01._ID + " = " + noteId + 
					(!TextUtils.isEmpty(selection) ? " AND (" 
							+ selection + ')' : ""), selectionArgs);
			break;
		case TABLE02:
			count = db.delete(Table02.TABLE_NAME, selection, selectionArgs);
			break;
		case TABLE02_ID:
			String noteId2 = uri.getPathSegments().get(1);
			count = db.delete(Table02.TABLE_NAME, Table02._ID + " = " + noteId2 + 
					(!TextUtils.isEmpty(selection) ? " AND (" 
							+ selection + ')' : ""), selectionArgs);
			break;
		case DEBUG:
			count = db.delete(DebugTable.TABLE_NAME, selection, selectionArgs);
			break;
		case DEBUG_ID:
			String noteId3 = uri.getPathSegments().get(1);
			count = db.delete(DebugTable.TABLE_NAME, DebugTable._ID + " = " + noteId3 + 
					(!TextUtils.isEmpty(selection) ? " AND (" 
							+ selection + ')' : ""), selectionArgs);
			break;
		default: 
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		//registerしているところに対してURI全部を監視している場合に通知（テーブル指定URI）
		try {getContext().getContentResolver().notifyChange(uri, null);} catch (Exception e) {}    
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Table paths return the directory type and id paths the item type. All three tables
		// inherit the same MIME strings from TableBase, so the type alone does not tell the tables
		// apart.
		switch(uriMatcher.match(uri)) {
		case TABLE01: 
			return Table01.CONTENT_TYPE;
		case TABLE01_ID: 
			return Table01.CONTENT_ITEM_TYPE;
		case TABLE02: 
			return Table02.CONTENT_TYPE;
		case TABLE02_ID: 
			return Table02.CONTENT_ITEM_TYPE;
		case DEBUG: 
			return DebugTable.CONTENT_TYPE;
		case DEBUG_ID: 
			return DebugTable.CONTENT_ITEM_TYPE;
		default: 
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
	
	
	
	//テーブル個別クラス定義
	//テーブルインターフェース定義
	public static class TableBase implements BaseColumns {
		/**
		 * Column names shared by all three table classes; BaseColumns supplies _ID.
		 */
		public static final String LOADCODE = "loadcode";
		public static final String ADDRESS = "address";
		public static final String TEMP = "temp";
		public static final String MDATE = "mdate";
		public static final String CDATE = "cdate";
	
		public static final String DEFAULT_SORT_ORDER = MDATE + " DESC";
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/net.lanvefen.android.apartmentfee";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/net.lanvefen.android.apartmentfee";
	}
	
	/**
	 *  テーブルインターフェース定義
	 */
	public static final class Table01 extends TableBase {
		public static final String TABLE_NAME = "table01";
		/**
		 * CONTENT_URI is the path clients use for table-wide calls; insert builds returned row
		 * URIs from CONTENT_URI_SLASH.
		 */
		public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_NAME);
		public static final Uri CONTENT_URI_SLASH = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_NAME + "/");
	}

	public static final class Table02 extends TableBase {
		public static final String TABLE_NAME = "table02";
		public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_NAME);
		public static final Uri CONTENT_URI_SLASH = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_NAME + "/");
	}

	//デバッグ用テーブル
	public static final class DebugTable  extends TableBase {
		/**
		 * Must equal the "debug" path registered in the matcher and the table created in
		 * DatabaseHelper.onCreate.
		 */
		public static final String TABLE_NAME = "debug";
		public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_NAME);
		public static final Uri CONTENT_URI_SLASH = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_NAME + "/");
	}
}
