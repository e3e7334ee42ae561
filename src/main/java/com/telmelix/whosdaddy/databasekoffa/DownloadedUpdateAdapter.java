package com.telmelix.whosdaddy.databasekoffa;

import androidx.room.e0;
import androidx.room.w;

public final class DownloadedUpdateAdapter extends e0 {
    public DownloadedUpdateAdapter(w database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE resource_properties SET downloaded=? WHERE resourceId=?";
    }
}
