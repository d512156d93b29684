/*
 * Static helpers for the bookmark table, all sharing one database handle. openDB must run before
 * any other call, because every insert, lookup, delete and read uses the static db field; closeDB
 * closes it again. Saving first looks for a row with the same paper id, so this method never
 * inserts a paper id that is already stored. Reads map each row by position into a
 * SearchbySubjectModel.
 */
package com.vs2.olduniversitypaperquestion.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.vs2.olduniversitypaperquestion.model.SearchbySubjectModel;

import java.util.ArrayList;

public class DatabaseFunctions {
    public static DBHelper dbHelper;
    public static SQLiteDatabase db;
    Context mContext;


    /**
     * A new helper is built on every call, but the shared handle is replaced only when it is
     * missing or closed, so repeated calls reuse an open connection.
     */
    public static void openDB(Context mContext) {
        dbHelper = new DBHelper(mContext);
        if (db != null) {
            if (!db.isOpen()) {
                db = dbHelper.getWritableDatabase();
            }
        } else {
            db = dbHelper.getWritableDatabase();
        }
    }

    /**
     * Requires that openDB has run, since db is read here directly. The handle and helper are
     * closed only while the handle is open, so a second call does nothing.
     */
    public static void closeDB() {
        if (db.isOpen()) {
            db.close();
            dbHelper.close();
        }
    }

    private static final String TAG = "DatabaseFunctions";

    /**
     * Returns true both when a row is inserted and when the paper is already bookmarked, and false
     * only if the insert block throws; for example, saving id 42 twice inserts one row and returns
     * true both times.
     */
    public static boolean saveBookMarkPaper(int paperId, String paperName, String link) {
        boolean success = true;
        if (!isBookMarkAllReady(paperId)) {
            try {
                ContentValues values = new ContentValues();
                values.put(DBHelper.PAPERID, paperId);
                values.put(DBHelper.PAPERNAME, paperName);
                values.put(DBHelper.LINK, link);


                db.insert(DBHelper.TABLE_BOOKMARK_MASTER, null, values);
                Log.e("Book Mark Paper INSERT", "Record inserted!" + values);
            } catch (Exception ex) {
                Log.e("Book Mark Paper INSERT", "error : " + ex.toString());
                success = false;
            }
        }
        return success;
    }


    public static boolean isBookMarkAllReady(int paperId) {
        boolean success = false;
        Cursor cursor = null;
        try {
            // The id is compared against the VARCHAR column as a quoted string, so 42 becomes
            // '42'.
            String selectQuery = "SELECT " + DBHelper.PAPERID + " FROM " + DBHelper.TABLE_BOOKMARK_MASTER + " where " + DBHelper.PAPERID + " = " + "'" + paperId + "'";

            cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                Log.e("Error", "Record exist");
                success = true;
            }
        } catch (Exception ex) {
            Log.e("TABLE_BOOKMARK_MASTER SELECT", "error : " + ex.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return success;
    }

    /**
     * Deletes by the table's autoincrement id, not by paper id, so callers must pass the value
     * read back through getDbId.
     */
    public static boolean deleteBookMarkPaper(int bookmarkId) {
        boolean success = true;
        try {

            String deleteFavoritePaper = "delete from " + DBHelper.TABLE_BOOKMARK_MASTER + " where id= " + "'" + bookmarkId + "'";
            db.execSQL(deleteFavoritePaper);

        } catch (Exception ex) {
            Log.e("TABLE_BOOKMARK deleted", "error : " + ex.toString());
            success = false;
        }
        return success;
    }

    public static ArrayList<SearchbySubjectModel> getBookMarkPaper() {
        ArrayList<SearchbySubjectModel> result = new ArrayList<SearchbySubjectModel>();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM " + DBHelper.TABLE_BOOKMARK_MASTER;
            cursor = db.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {

                SearchbySubjectModel searchbySubjectModelfavorite = new SearchbySubjectModel();

                // Positions 0 to 3 map to id, paperId, paperName and link; an error part way
                // through returns the rows added so far instead of throwing.
                searchbySubjectModelfavorite.setDbId(cursor.getInt(0));
                searchbySubjectModelfavorite.setPaperId(cursor.getInt(1));
                searchbySubjectModelfavorite.setPaperName(cursor.getString(2));
                searchbySubjectModelfavorite.setLink(cursor.getString(3));

                result.add(searchbySubjectModelfavorite);
            }

        } catch (Exception ex) {
            Log.e("TABLE_BOOKMARK_MASTER SELECT", "error : " + ex.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

}
