package com.telmelix.whosdaddy.databasekoffa;

import androidx.room.i;
import androidx.room.w;

import com.telmelix.whosdaddy.modelkoffa.ResourceProperties;

public final class PropertiesInsertAdapter extends i {
    public PropertiesInsertAdapter(w database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR IGNORE INTO `resource_properties` (`resourceId`,`category`,`rewarded`,`downloaded`,`unlocked`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void d(androidx.sqlite.db.f stmt, Object item) {
        ResourceProperties value = (ResourceProperties) item;
        stmt.K(1, value.getResourceId());
        if (value.getCategory() == null) {
            stmt.c0(2);
        } else {
            stmt.s(2, value.getCategory());
        }
        stmt.K(3, value.getRewarded() ? 1 : 0);
        stmt.K(4, value.getDownloaded() ? 1 : 0);
        stmt.K(5, value.getUnlocked() ? 1 : 0);
    }
}
