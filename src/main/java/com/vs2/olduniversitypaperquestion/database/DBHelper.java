/*
 * Defines the one SQLite table that stores bookmarked papers and creates it through the platform's
 * open-helper lifecycle. The table is created on first open. Whenever the schema version rises,
 * the table is dropped and rebuilt, so every stored bookmark is lost on upgrade.
 */
package com.vs2.olduniversitypaperquestion.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper
{
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "bookmarkpaperDB";



    public static final String TAG = DBHelper.class.getSimpleName();
    private Context mContext;

    public DBHelper(Context _context)
    {
        super(_context, DB_NAME, null, DB_VERSION);
        mContext = _context;
    }

    public static final String TABLE_BOOKMARK_MASTER = "BookMarkPaperMaster";
    public static final String PAPERID = "paperId";
    public static final String PAPERNAME = "paperName";
    public static final String LINK = "link";
    public static final String UNIVERSITYNAME = "universityName";
    public static final String STREAMNAME = "streamName";
    public static final String SEMESTERNAMR = "semesterName";
    public static final String SUBJECTNAME = "subjectName";
    public static final String YEAR = "year";



    @Override
    public void onCreate(SQLiteDatabase _db) {
        // The column order is the autoincrement id, then paperId, paperName and link; any reader
        // that fetches columns by position depends on this order.
        String CREATE_TABLE_BOOKMARK_MASTER = "CREATE TABLE IF NOT EXISTS " + TABLE_BOOKMARK_MASTER + "(id integer primary key autoincrement, " +
                PAPERID + " VARCHAR," +
                PAPERNAME + " VARCHAR," +
                LINK + " VARCHAR);";

        _db.execSQL(CREATE_TABLE_BOOKMARK_MASTER);
        Log.e(TAG, "Database created successfully!" + CREATE_TABLE_BOOKMARK_MASTER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion)
    {
        // Dropping before recreating means any version change empties the bookmarks.
        _db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK_MASTER);
        onCreate(_db);
        Log.e(TAG, "Database updated successfully!");
    }

}
