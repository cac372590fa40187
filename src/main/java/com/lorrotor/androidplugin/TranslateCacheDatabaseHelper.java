package com.lorrotor.androidplugin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Translations of received chat messages kept on the device, by message id and language. The
 * database is opened on first use, so the constructor may run before the context is attached.
 */
public class TranslateCacheDatabaseHelper extends SQLiteOpenHelper {

    public TranslateCacheDatabaseHelper(Context context) {
        super(context, "translate_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE translate (message_id INTEGER, language TEXT, text TEXT, source TEXT,"
                + " PRIMARY KEY (message_id, language))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** {translated text, source language}, or null when this translation is not kept. */
    public String[] get(long messageId, String language) {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT text, source FROM translate WHERE message_id = ? AND language = ?",
                new String[] {String.valueOf(messageId), language})) {
            return c.moveToFirst() ? new String[] {c.getString(0), c.getString(1)} : null;
        }
    }

    public void put(long messageId, String language, String text, String source) {
        ContentValues values = new ContentValues();
        values.put("message_id", messageId);
        values.put("language", language);
        values.put("text", text);
        values.put("source", source);
        getWritableDatabase().insertWithOnConflict("translate", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
