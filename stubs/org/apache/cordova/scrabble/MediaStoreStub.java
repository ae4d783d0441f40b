// Stand-in for Android's media store (authority "media"), for the tests: pictures and thumbnails are kept in
// SQLite tables named after the last segment of their content URI ("media", "thumbnails").
package org.apache.cordova.scrabble;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreStub extends ContentProvider {
    private SQLiteDatabase db_;

    @Override
    public boolean onCreate() {
        db_ = SQLiteDatabase.create(null);
        // Only these columns exist, unlike Android's media store, so a query naming any other
        // column fails.
        db_.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, datetaken INTEGER, orientation INTEGER)");
        db_.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, image_id INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db_.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db_.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes nothing, unlike Android's media store.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
