/*
 * Buffers JSON log entries in the SQLite table "entry" and hands them back for processing. store
 * inserts a row, queryEntries opens a cursor over all rows in ascending _id order, callers loop
 * with hasNextEntry and readEntry, then remove handled rows with deleteEntries or deleteEntry.
 * Both database handles are opened lazily through DatabaseHelper and cached, and every cursor
 * handed out is recorded so close can release handles and cursors together.
 */
package se.dravotra.logger.luna.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;

import se.dravotra.tools.logging.Logger;

/**
 * Stores JSON log entries in the local "entry" table and reads them back through cursors.
 * Cursors handed out by {@link #queryEntries()} stay open until {@link #close()} is called.
 */
public class LunaPersistence {
    private final Logger logger;
    private final DatabaseHelper databaseHelper;

    /**
     * Holds each non-null cursor returned by queryEntries until close closes the cursors and
     * empties the list.
     */
    private LinkedList<Cursor> openCursors = new LinkedList<>();

    /**
     * Null until first needed and again after close, at which point the lazy getters below reopen
     * it.
     */
    private SQLiteDatabase writableDb;
    private SQLiteDatabase readableDb;

    public LunaPersistence(DatabaseHelper databaseHelper,
                           Logger logger) {
        this.databaseHelper = databaseHelper;
        this.logger = logger;
    }

    private SQLiteDatabase writableDatabase() {
        if( writableDb == null ) {
            writableDb = databaseHelper.getWritableDatabase();
        }
        return writableDb;
    }

    private SQLiteDatabase readableDatabase() {
        if( readableDb == null ) {
            readableDb = databaseHelper.getReadableDatabase();
        }
        return readableDb;
    }

    public void store(String item) {
        // item must be non-null because length() is called on it; a 3949-character blob is stored,
        // while one of 3950 or more is logged and dropped.
        if (item.length() >= 3950) {
            logger.warn("LunaPersistence declined to store too long json blob");
            return;
        }
        // This uses the cached writableDb handle, which stays open until close().
        SQLiteDatabase wdb = writableDatabase();

        ContentValues values = databaseHelper.newContentValues();
        values.put("json", item);

        wdb.insert("entry", null, values);
    }

    /**
     * Returns null when the query throws, after recording the failure; hasNextEntry treats a null
     * cursor as having no entries.
     */
    public Cursor queryEntries() {
        SQLiteDatabase rdb = readableDatabase();

        Cursor mList = null;

        String[] columns = new String[] {
                "_id", "json"
        };

        try {

            /* Get cursor from db (all entries) */
            mList = rdb.query("entry",
                    columns, null, null, null, null,
                    "_id ASC");

        } catch(Exception e) {
            logger.recordException("Failed to query luna database", new IllegalStateException("Failed to query luna database", e));
        }

        if (mList != null) {
            openCursors.add(mList);
            // Only a non-empty cursor is moved to its first row, so readEntry can read straight
            // away; hasNextEntry reports false for an empty one.
            if (mList.getCount() > 0) {
                mList.moveToFirst();
            }
        }

        return mList;
    }

    /**
     * Reads the current row's _id and json as strings and then advances, so repeated calls walk
     * the rows in _id order; hasNextEntry must be true before each call.
     */
    public StoredEntry readEntry(Cursor mList) {
        String id = mList.getString(mList.getColumnIndex("_id"));
        String json = mList.getString(mList.getColumnIndex("json"));

        /* Move to next row in the Cursor for the next iteration */
        mList.moveToNext();

        return new StoredEntry(id, json);
    }

    public boolean hasNextEntry(Cursor mList) {
        if (mList == null) return false;
        return mList.getCount() > 0 && !mList.isAfterLast();
    }

    public void deleteEntries(List<StoredEntry> toRemove) {
        for( StoredEntry e : toRemove ) {
            deleteEntry(e);
        }
    }

    public void deleteEntry(StoredEntry toRemove) {

        writableDatabase().delete("entry", "_id LIKE ?", new String[] { String.valueOf(toRemove.id) });
    }

    /**
     * Nulling each handle after closing it makes the lazy getters reopen it on next use; the
     * cursor list is cleared even if closing a cursor throws.
     */
    public void close() {
        if( this.readableDb != null ) {
            this.readableDb.close();
            this.readableDb = null;
        }
        if( this.writableDb != null ) {
            this.writableDb.close();
            this.writableDb = null;
        }
        try {
            for (Cursor c : openCursors) {
                c.close();
            }
        } catch (Exception ignore) {
        }
        this.openCursors.clear();
    }
}
