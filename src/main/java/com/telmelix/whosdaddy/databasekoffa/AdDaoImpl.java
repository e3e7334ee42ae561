/*
 * Reads and writes rows of the tbl_ad table as AdModel objects for Kotlin coroutine callers.
 * getAds builds a parameterless SELECT and maps each cursor row into an AdModel inside a Callable.
 * It hands that Callable and a CancellationSignal to CoroutinesRoom.execute, and the result
 * reaches the caller through the continuation. insertAds wraps the shared AdInsertionAdapter in
 * one transaction, so a list is stored whole or not at all. Both methods work through the
 * RoomDatabase passed to the constructor.
 */
package com.telmelix.whosdaddy.databasekoffa;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.telmelix.whosdaddy.modelkoffa.AdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AdDaoImpl implements AdDao {
    public final RoomDatabase database;
    /**
     * Built once per DAO from the same database and reused by every insertAds call; it supplies
     * the INSERT OR REPLACE statement and binds each AdModel.
     */
    public final AdInsertionAdapter insertionAdapter;

    public AdDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new AdInsertionAdapter(database);
    }

    @Override // com.telmelix.whosdaddy.databasekoffa.AdDao
    public Object getAds(Continuation<? super List<AdModel>> continuation) {
        try {
            // Zero bind arguments because the query has no placeholders; the pooled query object
            // must be released once the read finishes.
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tbl_ad", 0);
            CancellationSignal signal = new CancellationSignal();
            RoomDatabase db = this.database;
            Callable<List<AdModel>> callable = new Callable<List<AdModel>>() {

                @Override // java.util.concurrent.Callable
                public List<AdModel> call() throws Exception {
                    Cursor cursor = DBUtil.query(AdDaoImpl.this.database, query, false, null);
                    try {
                        int idIndex = com.google.android.material.shape.e.C(cursor, "id");
                        int appOpenIndex = com.google.android.material.shape.e.C(cursor, "app_open");
                        int bannerIndex = com.google.android.material.shape.e.C(cursor, "banner");
                        int nativeIndex = com.google.android.material.shape.e.C(cursor, "native");
                        int interstitialIndex = com.google.android.material.shape.e.C(cursor, "interstitial");
                        int rewardedIndex = com.google.android.material.shape.e.C(cursor, "rewarded");
                        int nameIndex = com.google.android.material.shape.e.C(cursor, "name");
                        // Sized from the row count, so an empty table yields an empty, non-null
                        // list.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Each nullable text column becomes a null field when the cell is SQL
                            // NULL, never an empty string; id is read as an int.
                            arrayList.add(new AdModel(cursor.getInt(idIndex), cursor.isNull(appOpenIndex) ? null : cursor.getString(appOpenIndex), cursor.isNull(bannerIndex) ? null : cursor.getString(bannerIndex), cursor.isNull(nativeIndex) ? null : cursor.getString(nativeIndex), cursor.isNull(interstitialIndex) ? null : cursor.getString(interstitialIndex), cursor.isNull(rewardedIndex) ? null : cursor.getString(rewardedIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex)));
                        }
                        return arrayList;
                    } finally {
                        cursor.close();
                        // Release comes after the cursor is closed and runs even when mapping
                        // throws, so the query always goes back to Room's pool.
                        query.release();
                    }
                }
            };
            // false runs the read outside a transaction; the signal lets a cancelled coroutine
            // stop the query.
            return CoroutinesRoom.execute(db, false, signal, callable, continuation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override // com.telmelix.whosdaddy.databasekoffa.AdDao
    public Object insertAds(final List<AdModel> list, Continuation<? super Unit> continuation) {
        return com.bumptech.glide.load.resource.transcode.b.o(this.database, new Callable<Unit>() {

            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The transaction begins before the adapter writes, so every row of list commits
                // together.
                AdDaoImpl.this.database.beginTransaction();
                try {
                    AdDaoImpl.this.insertionAdapter.insert(list);
                    // Reached only if every insert succeeded; if insert throws, endTransaction
                    // runs without this mark and every row of the list is rolled back.
                    AdDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AdDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable propagates unchanged
        // while the call site infers T as an unchecked type.
        throw (T) thrown;
    }
}
