package com.evdavan.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdavan.sdk.bean.Account;
import com.brimemex.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts used on this device (SQLite): each account's JSON by user id, when it was last
 * used, and which one is logged in now. Logging out keeps the account in the list (for the quick
 * login of a stored account); deleting removes it.
 */
public class AccountDao extends SQLiteOpenHelper {
    private static final String TABLE = "accounts";
    private static AccountDao instance;

    private final Gson gson = new Gson();
    private final Context appContext;

    private AccountDao(Context context) {
        // Each account is one row keyed by userId: data holds its JSON, updated the time of its
        // last save in ms, and current is 1 for the logged-in one.
        super(context.getApplicationContext(), "evdavan_accounts.db", null, 1);
        appContext = context.getApplicationContext();
    }

    public static synchronized AccountDao getInstance(Context context) {
        // Rebuilt when called with another application context, so the helper always uses the
        // caller's application context.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AccountDao(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (userId INTEGER PRIMARY KEY, data TEXT NOT NULL,"
                + " updated INTEGER NOT NULL, current INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the account as the one logged in now (and the latest used). */
    public synchronized void saveAccount(Account account) {
        if (account == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // One transaction, so no reader sees zero or two current rows: every current flag is
        // cleared, then this account is written as the only current one.
        db.beginTransaction();
        try {
            ContentValues clear = new ContentValues();
            clear.put("current", 0);
            db.update(TABLE, clear, null, null);
            // Set before the JSON is written so the stored data says current too; query sets the
            // flag from the column anyway.
            account.setCurrentLoginAccount(true);
            ContentValues values = new ContentValues();
            values.put("userId", account.getUserId());
            values.put("data", gson.toJson(account));
            // The time of this save puts the account first in every query.
            values.put("updated", System.currentTimeMillis());
            values.put("current", 1);
            // REPLACE rewrites the row of the same userId, so saving an account again moves it to
            // the top instead of adding a second row.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Rewrites a stored account's data; an account not in the list is left out. */
    public synchronized void updateAccount(Account account) {
        if (account == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("data", gson.toJson(account));
        // updated and current stay as they were, so the order of the list doesn't change; an
        // account that isn't stored matches no row.
        getWritableDatabase().update(TABLE, values, "userId = ?", new String[]{String.valueOf(account.getUserId())});
    }

    public synchronized void updateAvatar(long userId, String avatar) {
        // An unknown user id changes nothing; no row is inserted.
        Account account = queryAccount(userId);
        if (account != null) {
            account.setAvatar(avatar);
            updateAccount(account);
        }
    }

    public synchronized void updateNickname(long userId, String nickname) {
        Account account = queryAccount(userId);
        if (account != null) {
            account.setNick(nickname);
            updateAccount(account);
        }
    }

    public synchronized Account queryAccount(long userId) {
        List<Account> accounts = query("userId = ?", new String[]{String.valueOf(userId)});
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /** The account logged in now, or null after a logout. */
    public synchronized Account getCurrentAccount() {
        List<Account> accounts = query("current = 1", null);
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /** The account used last, logged in or not. */
    public synchronized Account getLatestAccount() {
        List<Account> accounts = query(null, null);
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public Account getLastAccount() {
        return getLatestAccount();
    }

    /** All stored accounts, the latest used first. */
    public synchronized List<Account> getAllAccounts() {
        return query(null, null);
    }

    public List<Account> getAccounts() {
        return getAllAccounts();
    }

    public List<Account> queryAccounts() {
        return getAllAccounts();
    }

    /** Logs the account out here: it stays in the list but is no longer the current one. */
    public synchronized void removeAccount(Account account) {
        if (account == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("current", 0);
        // Only the current flag is cleared; data and updated stay, so the account keeps its place
        // in the list.
        getWritableDatabase().update(TABLE, values, "userId = ?", new String[]{String.valueOf(account.getUserId())});
    }

    public synchronized boolean deleteByUserId(long userId) {
        // True only if a row was removed; false for an unknown user id.
        return getWritableDatabase().delete(TABLE, "userId = ?", new String[]{String.valueOf(userId)}) > 0;
    }

    public boolean deleteAccount(long userId) {
        return deleteByUserId(userId);
    }

    private List<Account> query(String selection, String[] args) {
        List<Account> accounts = new ArrayList<>();
        // Every result is sorted newest first by updated; an empty table gives an empty list, not
        // null.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"data", "current"},
                selection, args, null, null, "updated DESC")) {
            while (cursor.moveToNext()) {
                Account account = gson.fromJson(cursor.getString(0), Account.class);
                // The column wins over the flag inside the JSON, because saving another account
                // clears only the column of the others.
                account.setCurrentLoginAccount(cursor.getInt(1) == 1);
                accounts.add(account);
            }
        }
        return accounts;
    }
}
