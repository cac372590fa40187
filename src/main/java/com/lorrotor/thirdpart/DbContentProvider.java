package com.lorrotor.thirdpart;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcomes of the SMS shares sent from the app, one path each: "sent" and "failed". An
 * insert on a path keeps the message and notifies the path's observers (SMSShareManager reports
 * each to the game). The rows live as long as the process.
 */
public class DbContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.lorrotor.plugin.dbcontentprovider";
    public static final String COLUMN_MESSAGE = "message";

    private final List<String[]> rows = new ArrayList<>();

    public static Uri getUri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        rows.add(new String[] {uri.getLastPathSegment(), values == null ? null : values.getAsString(COLUMN_MESSAGE)});
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN_MESSAGE});
        for (String[] row : rows) {
            if (row[0].equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[] {row[1]});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + uri.getLastPathSegment();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
