/*
 * Runs the shared downloaded-flag update for one resource inside a transaction, using the DAO's
 * database and statement adapter. The caller passes the DAO and a resource id, and call() then
 * binds, executes, commits and returns the statement to the adapter.
 */
package com.telmelix.whosdaddy.databasekoffa;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SetDownloadedCallable implements Callable {
    public final boolean isDownloaded;
    public final int resourceId;
    public final ResourceDaoImpl dao;

    public SetDownloadedCallable(ResourceDaoImpl resourceDaoImpl, int i) {
        this.dao = resourceDaoImpl;
        // The flag is fixed to true, so every call only marks a resource as downloaded.
        this.isDownloaded = true;
        this.resourceId = i;
    }

    @Override
    public final Object call() throws Exception {
        SupportSQLiteStatement acquire = this.dao.downloadedUpdateAdapter.acquire();
        acquire.bindLong(1, (long) (this.isDownloaded ? 1 : 0));
        acquire.bindLong(2, (long) this.resourceId);
        // If setTransactionSuccessful is not reached, endTransaction rolls the update back.
        this.dao.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.downloadedUpdateAdapter.release(acquire);
        }
    }
}
