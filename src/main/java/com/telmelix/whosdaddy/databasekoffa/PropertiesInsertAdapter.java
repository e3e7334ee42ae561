/*
 * Inserts ResourceProperties objects into resource_properties through Room, mapping each field to
 * one of five statement slots in column order.
 */
package com.telmelix.whosdaddy.databasekoffa;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.telmelix.whosdaddy.modelkoffa.ResourceProperties;

public final class PropertiesInsertAdapter extends EntityInsertionAdapter {
    public PropertiesInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes a row that breaks a key or uniqueness constraint get skipped silently
        // rather than raising an error.
        return "INSERT OR IGNORE INTO `resource_properties` (`resourceId`,`category`,`rewarded`,`downloaded`,`unlocked`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object item) {
        ResourceProperties value = (ResourceProperties) item;
        stmt.bindLong(1, value.getResourceId());
        // A null category is bound as SQL NULL, since bindString cannot take null.
        if (value.getCategory() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getCategory());
        }
        // Booleans are stored as integers, so true becomes 1 and false becomes 0.
        stmt.bindLong(3, value.getRewarded() ? 1 : 0);
        stmt.bindLong(4, value.getDownloaded() ? 1 : 0);
        stmt.bindLong(5, value.getUnlocked() ? 1 : 0);
    }
}
