package com.telmelix.whosdaddy.databasekoffa;

import androidx.sqlite.db.f;

import java.util.concurrent.Callable;

import kotlin.l;

public final class SetDownloadedCallable implements Callable {
    public final boolean isDownloaded;
    public final int resourceId;
    public final ResourceDaoImpl dao;

    public SetDownloadedCallable(ResourceDaoImpl resourceDaoImpl, int i) {
        this.dao = resourceDaoImpl;
        this.isDownloaded = true;
        this.resourceId = i;
    }

    @Override
    public final Object call() throws Exception {
        f acquire = this.dao.downloadedUpdateAdapter.a();
        acquire.K(1, (long) (this.isDownloaded ? 1 : 0));
        acquire.K(2, (long) this.resourceId);
        this.dao.database.c();
        try {
            acquire.w();
            this.dao.database.s();
            return l.a;
        } finally {
            this.dao.database.o();
            this.dao.downloadedUpdateAdapter.c(acquire);
        }
    }
}
