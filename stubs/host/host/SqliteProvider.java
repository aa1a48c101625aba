/* Host stand-in: Robolectric has no Call Log or Contacts provider. This is the small SQLite-backed
 * provider both stand-ins share: one table, named by the URI's first path segment. */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public abstract class SqliteProvider extends ContentProvider {
    public SQLiteDatabase db;

    /** The CREATE TABLE statement of the provider's table. */
    public abstract String schema();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL(schema());
        return true;
    }

    /**
     * Only the first path segment counts here and in update and delete: an appended row id is
     * ignored, while the phone's providers limit the call to that row.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getPathSegments().get(0), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(uri.getPathSegments().get(0), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(uri.getPathSegments().get(0), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
