/*
 * Keeps the game's accounts and scores in one SQLite database with two tables: user rows hold a
 * name and a PBKDF2 hash of the password, and score rows hold a name and an integer score.
 * Registration and login run the typed password through the same salted hash, so a login matches
 * only when both name and hash equal a stored row. Callers must check isRepeat before register,
 * because neither the insert nor the table rejects a repeated name. Score rows are read, inserted,
 * updated and deleted by their _id.
 */
package com.example.idiomguess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "datas.db";
    /**
     * Raising this number makes the framework call onUpgrade on an existing database the next time
     * it is opened.
     */
    private static final int DATABASE_VERSION = 2;
    public static final String TABLE_NAME_USER = "user";
    public static final String TABLE_NAME_SCORE = "score";
    public static final String FIELD_ID = "_id";
    public static final String FIELD_USERNAME = "username";
    public static final String FIELD_PASSWORD = "password";
    public static final String FIELD_SCORE = "score";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither table has a unique constraint on username, so several score rows can share a
        // name.
        String user_sql = "Create table " + TABLE_NAME_USER +
                "(" + FIELD_ID + " integer primary key autoincrement," +
                FIELD_USERNAME + " text," +
                FIELD_PASSWORD + " text " +
                ");";

        String score_sql = "Create table " + TABLE_NAME_SCORE +
                "(" + FIELD_ID + " integer primary key autoincrement," +
                FIELD_USERNAME + " text," +
                FIELD_SCORE + " integer " +
                ");";

        db.execSQL(user_sql);
        db.execSQL(score_sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 kept passwords as typed; hash them so those accounts still log in.
        Cursor cursor = db.query(TABLE_NAME_USER, new String[]{FIELD_ID, FIELD_USERNAME, FIELD_PASSWORD}, null, null, null, null, null);
        // Each stored value is hashed with its own row's username as salt and written back by _id.
        while (cursor.moveToNext()) {
            ContentValues cv = new ContentValues();
            cv.put(FIELD_PASSWORD, hash(cursor.getString(1), cursor.getString(2)));
            db.update(TABLE_NAME_USER, cv, FIELD_ID + "=?", new String[]{cursor.getString(0)});
        }
        cursor.close();
    }

    /** PBKDF2 of the password, salted with the username, so the table holds no password. */
    private static String hash(String username, String password) {
        try {
            // The salt is the text user: plus the username, so equal passwords under different
            // names store different hashes. 10000 iterations with a 256-bit key give 32 bytes.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), ("user:" + username).getBytes("UTF-8"), 10000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // 32 bytes encode to 44 Base64 characters, and NO_WRAP keeps them on one line, so the
            // stored text equals the text login compares.
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // A missing algorithm or charset surfaces as an unchecked exception, so callers never
            // handle a checked one.
            throw new IllegalStateException(e);
        }
    }

    public long register(String username, String password) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(FIELD_USERNAME, username);
        cv.put(FIELD_PASSWORD, hash(username, password));
        // Returns the new row ID, or -1 when the insert fails.
        return db.insert(TABLE_NAME_USER, null, cv);
    }

    public boolean login(String username, String password) {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {FIELD_ID};
        String selection = "username =? and password =?";
        // The hash is recomputed from the given name, so a name that differs in case or spacing
        // yields a different salt and no match.
        String[] selectionArgs = {username, hash(username, password)};
        Cursor cursor = db.query(TABLE_NAME_USER, columns, selection, selectionArgs, null, null, " _id desc");
        // Any matching row counts; the ordering has no effect on the result.
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public boolean isRepeat(String username) {
        boolean isRepeated = false;
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {FIELD_ID};
        String selection = "username =? ";
        String[] selectionArgs = {username};
        Cursor cursor = db.query(TABLE_NAME_USER, columns, selection, selectionArgs, null, null, " _id desc");
        if (cursor.getCount() > 0) {
            isRepeated = true;
        }
        cursor.close();
        return isRepeated;
    }

    public List<Score> selectAllScore() {
        List<Score> scores = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Null columns selects every column. Ordering by the score column puts the highest score
        // first, and RankActivity hands this list straight to its adapter.
        Cursor cursor = db.query(TABLE_NAME_SCORE, null, null, null, null, null, "score desc");
        while (cursor.moveToNext()) {
            Score score = new Score();
            score.setId(cursor.getLong(cursor.getColumnIndex(FIELD_ID)));
            score.setName(cursor.getString(cursor.getColumnIndex(FIELD_USERNAME)));
            score.setScore(cursor.getInt(cursor.getColumnIndex(FIELD_SCORE)));
            scores.add(score);
        }
        cursor.close();
        return scores;
    }

    /**
     * Adds a new row even if the name already has one; getScore then returns the newest.
     */
    public long insertDetail(Score score) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(FIELD_USERNAME, score.getName());
        cv.put(FIELD_SCORE, score.getScore());
        return db.insert(TABLE_NAME_SCORE, null, cv);
    }

    /**
     * Matches on the Score's id, which comes from a row read back through selectAllScore or
     * getScore. An id with no row updates nothing, and the name is rewritten too.
     */
    public void updateDetail(Score score) {
        SQLiteDatabase db = getWritableDatabase();
        String where = FIELD_ID + "=?";
        String[] whereValue = {Long.toString(score.getId())};
        ContentValues cv = new ContentValues();
        cv.put(FIELD_USERNAME, score.getName());
        cv.put(FIELD_SCORE, score.getScore());
        db.update(TABLE_NAME_SCORE, cv, where, whereValue);
    }

    public void deleteDetail(long id) {
        SQLiteDatabase db = getWritableDatabase();
        String where = FIELD_ID + "=?";
        String[] whereValue = {Long.toString(id)};
        db.delete(TABLE_NAME_SCORE, where, whereValue);
    }

    public Score getScore(String username) {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {FIELD_ID, FIELD_USERNAME, FIELD_SCORE};
        String selection = "username =? ";
        String[] selectionArgs = {username};
        Cursor cursor = db.query(TABLE_NAME_SCORE, columns, selection, selectionArgs, null, null, " _id desc");
        Score score = null;
        // With several rows for one name, _id desc puts the most recently inserted one first. With
        // none, moveToFirst fails and null is returned.
        if (cursor.moveToFirst()) {
            score = new Score();
            score.setId(cursor.getLong(cursor.getColumnIndex(FIELD_ID)));
            score.setName(cursor.getString(cursor.getColumnIndex(FIELD_USERNAME)));
            score.setScore(cursor.getInt(cursor.getColumnIndex(FIELD_SCORE)));
        }
        cursor.close();
        return score;
    }
}
