/*
 * Exposes three SQLite tables with the same schema (table01, table02 and debug in apthistory.db)
 * through one content authority. Each request URI is matched to an integer code, which picks the
 * table and whether a trailing numeric id narrows the request to one row. Insert fills in defaults
 * for any column the caller left out and returns the new row's URI. Query, update and delete run
 * against the helper's database, and every change path notifies the content resolver so cursors
 * registered on those URIs can reload. The helper is created in onCreate, so all other calls rely
 * on it having run first.
 */
package net.lanvefen.android.apartmentfee.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.HashMap;

public class AptHistoryContentProvider extends ContentProvider {

	/**
	 * Static, so it is shared by every instance; each run of onCreate replaces it.
	 */
	private static AptHistoryDatabaseHelper dbHelper;
	
	/**
	 * The twelve columns of each table, in the order onCreate declares them, usable as a
	 * projection that asks for every column.
	 */
	public static final String[] defaultProjection = {
		"_id",
		"title",
		"summary",
		"type",
		"text1",
		"text2",
		"int1",
		"int2",
		"blob1",
		"blob2",
		"mdate",
		"cdate",
	};
	
	/**
	 * Base for the URI holders, so each one inherits the BaseColumns _ID and _COUNT names.
	 */
	public static class AptHistoryColumns implements BaseColumns {
	}

    public static final class AptTable01Uris extends AptHistoryColumns {
        /**
         * Addresses the whole of table01 and matches code 100.
         */
        public static final Uri contentUri =
            Uri.parse("content://net.lanvefen.android.apartmentfee.provider.apthistory/table01");
        /**
         * Base for one-row URIs: insert appends the new row id to it, giving the code 101 form.
         */
        public static final Uri contentIdUri =
            Uri.parse("content://net.lanvefen.android.apartmentfee.provider.apthistory/table01/");
    }

    public static final class AptTable02Uris extends AptHistoryColumns {
        /**
         * Whole table02, code 200; contentIdUri below is the base for code 201 row URIs.
         */
        public static final Uri contentUri =
            Uri.parse("content://net.lanvefen.android.apartmentfee.provider.apthistory/table02");
        public static final Uri contentIdUri =
            Uri.parse("content://net.lanvefen.android.apartmentfee.provider.apthistory/table02/");
    }

    public static final class AptDebugUris extends AptHistoryColumns {
        /**
         * Whole debug table, code 900; contentIdUri below is the base for code 901 row URIs.
         */
        public static final Uri contentUri =
            Uri.parse("content://net.lanvefen.android.apartmentfee.provider.apthistory/debug");
        public static final Uri contentIdUri =
            Uri.parse("content://net.lanvefen.android.apartmentfee.provider.apthistory/debug/");
    }

    public static class AptHistoryDatabaseHelper extends SQLiteOpenHelper {
        private Context context;

        public AptHistoryDatabaseHelper(Context context) {
            // Version 5: a file created at an older version goes through onUpgrade when it is
            // first opened.
            super(context, "apthistory.db", null, 5);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The three tables share one schema, so one projection map serves all of them. _id
            // INTEGER PRIMARY KEY is SQLite's rowid, so the id that insert returns is this value.
            db.execSQL("CREATE TABLE table01 ("
                + "_id INTEGER PRIMARY KEY,"
                + "title TEXT,"
                + "summary TEXT,"
                + "type TEXT,"
                + "text1 TEXT,"
                + "text2 TEXT,"
                + "int1 INTEGER,"
                + "int2 INTEGER,"
                + "blob1 BLOB,"
                + "blob2 BLOB,"
                + "mdate INTEGER,"
                + "cdate INTEGER"
                + ");");
            db.execSQL("CREATE TABLE table02 ("
                + "_id INTEGER PRIMARY KEY,"
                + "title TEXT,"
                + "summary TEXT,"
                + "type TEXT,"
                + "text1 TEXT,"
                + "text2 TEXT,"
                + "int1 INTEGER,"
                + "int2 INTEGER,"
                + "blob1 BLOB,"
                + "blob2 BLOB,"
                + "mdate INTEGER,"
                + "cdate INTEGER"
                + ");");
            db.execSQL("CREATE TABLE debug ("
                + "_id INTEGER PRIMARY KEY,"
                + "title TEXT,"
                + "summary TEXT,"
                + "type TEXT,"
                + "text1 TEXT,"
                + "text2 TEXT,"
                + "int1 INTEGER,"
                + "int2 INTEGER,"
                + "blob1 BLOB,"
                + "blob2 BLOB,"
                + "mdate INTEGER,"
                + "cdate INTEGER"
                + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades keep no data: whatever the old version, all three tables are dropped and
            // onCreate rebuilds them empty.
            db.execSQL("DROP TABLE IF EXISTS table01");
            db.execSQL("DROP TABLE IF EXISTS table02");
            db.execSQL("DROP TABLE IF EXISTS debug");
            onCreate(db);
        }
    }

    /**
     * The hundreds digit picks the table (1 table01, 2 table02, 9 debug), and adding 1 means the
     * URI ends in a row id.
     */
    private static UriMatcher uriMatcher;
    /**
     * Identity map for the twelve columns; once it is set, SQLiteQueryBuilder rejects any
     * requested column that is not listed.
     */
    private static HashMap<String, String> projectionMap;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("net.lanvefen.android.apartmentfee.provider.apthistory", "table01", 100);
        // '#' only matches a numeric segment, so the id later read from getPathSegments().get(1)
        // is made of digits.
        uriMatcher.addURI("net.lanvefen.android.apartmentfee.provider.apthistory", "table01/#", 101);
        uriMatcher.addURI("net.lanvefen.android.apartmentfee.provider.apthistory", "table02", 200);
        uriMatcher.addURI("net.lanvefen.android.apartmentfee.provider.apthistory", "table02/#", 201);
        uriMatcher.addURI("net.lanvefen.android.apartmentfee.provider.apthistory", "debug", 900);
        uriMatcher.addURI("net.lanvefen.android.apartmentfee.provider.apthistory", "debug/#", 901);

        projectionMap = new HashMap<String, String>();
        projectionMap.put("_id", "_id");
        projectionMap.put("title", "title");
        projectionMap.put("summary", "summary");
        projectionMap.put("type", "type");
        projectionMap.put("text1", "text1");
        projectionMap.put("text2", "text2");
        projectionMap.put("int1", "int1");
        projectionMap.put("int2", "int2");
        projectionMap.put("blob1", "blob1");
        projectionMap.put("blob2", "blob2");
        projectionMap.put("mdate", "mdate");
        projectionMap.put("cdate", "cdate");
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;

        switch (uriMatcher.match(uri)) {
        case 100:
            count = db.delete("table01", where, whereArgs);
            break;
        case 101:
            where = "_id = " + uri.getPathSegments().get(1) + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "");
            count = db.delete("table01", where, whereArgs);
            break;
        case 200:
            count = db.delete("table02", where, whereArgs);
            break;
        case 201:
            where = "_id = " + uri.getPathSegments().get(1) + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "");
            count = db.delete("table02", where, whereArgs);
            break;
        case 900:
            count = db.delete("debug", where, whereArgs);
            break;
        case 901:
            where = "_id = " + uri.getPathSegments().get(1) + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "");
            count = db.delete("debug", where, whereArgs);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // A notification failure is swallowed, so the rows already deleted are still reported
        // through count.
        try{
        	getContext().getContentResolver().notifyChange(uri, null);
        }catch(Exception e){}

        return count;
    }

    @Override
    public String getType(Uri uri) {
        // All three tables report the same MIME subtype; the only difference is dir for the whole
        // table and item for one row.
        switch (uriMatcher.match(uri)) {
        case 100:
            return "vnd.android.cursor.dir/net.lanvefen.android.apartmentfee";
        case 101:
            return "vnd.android.cursor.item/net.lanvefen.android.apartmentfee";
        case 200:
            return "vnd.android.cursor.dir/net.lanvefen.android.apartmentfee";
        case 201:
            return "vnd.android.cursor.item/net.lanvefen.android.apartmentfee";
        case 900:
            return "vnd.android.cursor.dir/net.lanvefen.android.apartmentfee";
        case 901:
            return "vnd.android.cursor.item/net.lanvefen.android.apartmentfee";
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        Uri insertUri;
        String tableName;

        // Only whole-table URIs accept inserts; a URI ending in an id falls through to the
        // exception.
        if (uriMatcher.match(uri) == 100) {
            insertUri = AptTable01Uris.contentIdUri;
            tableName = "table01";
        } else if (uriMatcher.match(uri) == 200) {
            insertUri = AptTable02Uris.contentIdUri;
            tableName = "table02";
        } else if (uriMatcher.match(uri) == 900) {
            insertUri = AptDebugUris.contentIdUri;
            tableName = "debug";
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Works on a copy so the defaults added below don't change the caller's object; a null
        // argument is treated as empty.
        ContentValues values = (initialValues != null) ? new ContentValues(initialValues) : new ContentValues();
        // One timestamp serves both date columns, so a new row starts with mdate equal to cdate.
        Long now = Long.valueOf(System.currentTimeMillis());

        // Only keys the caller omitted get defaults. Inserting just title "Rent" stores summary,
        // type, text1 and text2 as "", int1 and int2 as 0, both blobs as null and both dates as
        // now. A null the caller put explicitly is kept, since containsKey is true for it.
        if (values.containsKey("title") == false) values.put("title", "");
        if (values.containsKey("summary") == false) values.put("summary", "");
        if (values.containsKey("type") == false) values.put("type", "");
        if (values.containsKey("text1") == false) values.put("text1", "");
        if (values.containsKey("text2") == false) values.put("text2", "");
        if (values.containsKey("int1") == false) values.put("int1", Integer.valueOf(0));
        if (values.containsKey("int2") == false) values.put("int2", Integer.valueOf(0));
        if (values.containsKey("blob1") == false) values.put("blob1", (byte[])null);
        if (values.containsKey("blob2") == false) values.put("blob2", (byte[])null);
        if (values.containsKey("mdate") == false) values.put("mdate", now);
        if (values.containsKey("cdate") == false) values.put("cdate", now);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert(tableName, "title", values);
        // SQLiteDatabase.insert returns -1 on failure, and only a positive id counts as success
        // here. Listeners are notified on the new row's URI rather than on the table URI.
        if (rowId > 0) {
            Uri rowUri = ContentUris.withAppendedId(insertUri, rowId);
            getContext().getContentResolver().notifyChange(rowUri, null);
            return rowUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        // Creating the helper does not open the file; the database is created or upgraded on the
        // first getWritableDatabase or getReadableDatabase call.
        dbHelper = new AptHistoryDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String orderBy;

        switch (uriMatcher.match(uri)) {
        case 100:
            qb.setTables("table01");
            qb.setProjectionMap(projectionMap);
            break;
        case 101:
            qb.setTables("table01");
            qb.setProjectionMap(projectionMap);
            // Limits the query to the row id on top of any caller selection, which the builder
            // ANDs with this clause.
            qb.appendWhere("_id=" + uri.getPathSegments().get(1));
            break;
        case 200:
            qb.setTables("table02");
            qb.setProjectionMap(projectionMap);
            break;
        case 201:
            qb.setTables("table02");
            qb.setProjectionMap(projectionMap);
            qb.appendWhere("_id=" + uri.getPathSegments().get(1));
            break;
        case 900:
            qb.setTables("debug");
            qb.setProjectionMap(projectionMap);
            break;
        case 901:
            qb.setTables("debug");
            qb.setProjectionMap(projectionMap);
            qb.appendWhere("_id=" + uri.getPathSegments().get(1));
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Without an explicit order, the most recently modified rows come first.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "mdate DESC";
        } else {
            orderBy = sortOrder;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        // Ties the cursor to the request URI, so a later notifyChange on this URI, or on a row URI
        // beneath it as insert sends, reaches the cursor's observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;

        switch (uriMatcher.match(uri)) {
        case 100:
            // Only the given columns change; mdate is not refreshed here, so callers that want it
            // updated must pass it themselves.
            count = db.update("table01", values, where, whereArgs);
            break;
        case 101:
            where = "_id = " + uri.getPathSegments().get(1) + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "");
            count = db.update("table01", values, where, whereArgs);
            break;
        case 200:
            count = db.update("table02", values, where, whereArgs);
            break;
        case 201:
            where = "_id = " + uri.getPathSegments().get(1) + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "");
            count = db.update("table02", values, where, whereArgs);
            break;
        case 900:
            count = db.update("debug", values, where, whereArgs);
            break;
        case 901:
            where = "_id = " + uri.getPathSegments().get(1) + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "");
            count = db.update("debug", values, where, whereArgs);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Unlike delete, a failed notification is printed; either way the update has already been
        // applied.
        try{
        	getContext().getContentResolver().notifyChange(uri, null);
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        return count;
    }
}
