/*
 * Holds a reusable Room update statement that sets the unlocked flag of one resource_properties
 * row, with the flag bound first and the resourceId second.
 */
package com.telmelix.whosdaddy.databasekoffa;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UnlockedUpdateAdapter extends SharedSQLiteStatement {
    public UnlockedUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE resource_properties SET unlocked=? WHERE resourceId=?";
    }
}
