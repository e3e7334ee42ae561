package com.telmelix.whosdaddy.databasekoffa;

import androidx.room.e0;
import androidx.room.w;

public final class UnlockedUpdateAdapter extends e0 {
    public UnlockedUpdateAdapter(w database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE resource_properties SET unlocked=? WHERE resourceId=?";
    }
}
