/*
 * Stores rows of a small table (table01, holding only _id and dummy) in update.db and serves them
 * through a content authority. URI code 100 selects the whole table and code 101 selects one row
 * by its numeric id. Insert, query, update and delete all go through the static helper created in
 * onCreate, and each change notifies the content resolver so registered cursors can refresh. Rows
 * carry no data beyond dummy, which defaults to 0 on insert.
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

public class UpdateContentProvider extends ContentProvider {

	/**
	 * Static, so shared across instances; it is set by onCreate, which must run before any other
	 * call.
	 */
	private static UpdateDatabaseHelper dbHelper;

	/**
	 * Both columns of table01, in the order they are declared.
	 */
	public static final String[] defaultProjection = {
		"_id",
		"dummy",
	};

	public static class UpdateColumns implements BaseColumns {
	}

    public static final class UpdateTable01Uris extends UpdateColumns {
        public static final Uri contentUri =
            Uri.parse("content://net.lanvefen.android.apartmentfee.provider.update/table01");
        /**
         * Base for one-row URIs; insert appends the new row id to it.
         */
        public static final Uri contentIdUri =
            Uri.parse("content://net.lanvefen.android.apartmentfee.provider.update/table01/");
    }

    public static class UpdateDatabaseHelper extends SQLiteOpenHelper {

        public UpdateDatabaseHelper(Context context) {
            // Version 2: a file created at an older version is rebuilt by onUpgrade.
            super(context, "update.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE table01 ("
                + "_id INTEGER PRIMARY KEY,"
                + "dummy INTEGER"
                + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any upgrade drops table01 together with its rows, then recreates it empty.
            db.execSQL("DROP TABLE IF EXISTS table01");
            onCreate(db);
        }
    }

    private static UriMatcher uriMatcher;
    private static HashMap<String, String> projectionMap;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Code 100 is the whole table; code 101 needs a numeric last segment, which is read back
        // as the row id.
        uriMatcher.addURI("net.lanvefen.android.apartmentfee.provider.update", "table01", 100);
        uriMatcher.addURI("net.lanvefen.android.apartmentfee.provider.update", "table01/#", 101);

        projectionMap = new HashMap<String, String>();
        // Identity map; query rejects any requested column other than _id and dummy.
        projectionMap.put("_id", "_id");
        projectionMap.put("dummy", "dummy");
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
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // A notification failure is ignored, so the delete count is still returned.
        try{
        	getContext().getContentResolver().notifyChange(uri, null);
        }catch(Exception e){}

        return count;
    }

    @Override
    public String getType(Uri uri) {
        // dir for the whole table, item for a single row; both share the app's MIME subtype.
        switch (uriMatcher.match(uri)) {
        case 100:
            return "vnd.android.cursor.dir/net.lanvefen.android.apartmentfee";
        case 101:
            return "vnd.android.cursor.item/net.lanvefen.android.apartmentfee";
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        Uri insertUri;
        String tableName;

        // Only the table URI takes inserts; table01/<id> throws.
        if (uriMatcher.match(uri) == 100) {
            insertUri = UpdateTable01Uris.contentIdUri;
            tableName = "table01";
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Works on a copy so the default for dummy doesn't alter the caller's values; a null
        // argument becomes an empty set, which ends up as dummy 0.
        ContentValues values = (initialValues != null) ? new ContentValues(initialValues) : new ContentValues();

        if (values.containsKey("dummy") == false) values.put("dummy", Integer.valueOf(0));

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A positive id means success; SQLiteDatabase.insert returns -1 when it fails, and that
        // case ends in the SQLException below.
        long rowId = db.insert(tableName, "dummy", values);
        if (rowId > 0) {
            Uri rowUri = ContentUris.withAppendedId(insertUri, rowId);
            getContext().getContentResolver().notifyChange(rowUri, null);
            return rowUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        // The file is opened, and created or upgraded if needed, only on the first database
        // access.
        dbHelper = new UpdateDatabaseHelper(getContext());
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
            // Narrows the query to one row in addition to any caller selection.
            qb.appendWhere("_id=" + uri.getPathSegments().get(1));
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        if (TextUtils.isEmpty(sortOrder)) {
            // The default order is dummy ascending; rows with equal dummy values come back in no
            // set order.
            orderBy = "dummy ASC";
        } else {
            orderBy = sortOrder;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        // Lets changes notified on this URI reach the cursor's observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;

        switch (uriMatcher.match(uri)) {
        case 100:
            count = db.update("table01", values, where, whereArgs);
            break;
        case 101:
            where = "_id = " + uri.getPathSegments().get(1) + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "");
            count = db.update("table01", values, where, whereArgs);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        try{
        	getContext().getContentResolver().notifyChange(uri, null);
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        return count;
    }
}
