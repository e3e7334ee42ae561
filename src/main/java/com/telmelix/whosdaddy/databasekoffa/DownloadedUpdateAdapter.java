/*
 * Holds a reusable Room update statement that sets the downloaded flag of one resource_properties
 * row; slot 1 takes the flag, slot 2 the resourceId.
 */
package com.telmelix.whosdaddy.databasekoffa;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DownloadedUpdateAdapter extends SharedSQLiteStatement {
    public DownloadedUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE resource_properties SET downloaded=? WHERE resourceId=?";
    }
}
