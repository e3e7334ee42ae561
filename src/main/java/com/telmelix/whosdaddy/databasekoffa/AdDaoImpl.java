package com.telmelix.whosdaddy.databasekoffa;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.a0;
import androidx.room.f0;
import androidx.room.w;

import com.telmelix.whosdaddy.modelkoffa.AdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.l;

import kotlinx.coroutines.a1;
import kotlinx.coroutines.h1;
import kotlinx.coroutines.k;

public final class AdDaoImpl implements AdDao {
    public final w database;
    public final AdInsertionAdapter insertionAdapter;

    public AdDaoImpl(w database) {
        this.database = database;
        this.insertionAdapter = new AdInsertionAdapter(database);
    }

    @Override // com.telmelix.whosdaddy.databasekoffa.AdDao
    public Object getAds(kotlin.coroutines.d<? super List<AdModel>> continuation) {
        try {
            final a0 query = a0.k.a("SELECT * FROM tbl_ad", 0);
            CancellationSignal signal = new CancellationSignal();
            w db = this.database;
            Callable<List<AdModel>> callable = new Callable<List<AdModel>>() {

                @Override // java.util.concurrent.Callable
                public List<AdModel> call() throws Exception {
                    Cursor cursor = androidx.room.util.a.b(AdDaoImpl.this.database, query);
                    try {
                        int idIndex = com.google.android.material.shape.e.C(cursor, "id");
                        int appOpenIndex = com.google.android.material.shape.e.C(cursor, "app_open");
                        int bannerIndex = com.google.android.material.shape.e.C(cursor, "banner");
                        int nativeIndex = com.google.android.material.shape.e.C(cursor, "native");
                        int interstitialIndex = com.google.android.material.shape.e.C(cursor, "interstitial");
                        int rewardedIndex = com.google.android.material.shape.e.C(cursor, "rewarded");
                        int nameIndex = com.google.android.material.shape.e.C(cursor, "name");
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            arrayList.add(new AdModel(cursor.getInt(idIndex), cursor.isNull(appOpenIndex) ? null : cursor.getString(appOpenIndex), cursor.isNull(bannerIndex) ? null : cursor.getString(bannerIndex), cursor.isNull(nativeIndex) ? null : cursor.getString(nativeIndex), cursor.isNull(interstitialIndex) ? null : cursor.getString(interstitialIndex), cursor.isNull(rewardedIndex) ? null : cursor.getString(rewardedIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex)));
                        }
                        return arrayList;
                    } finally {
                        cursor.close();
                        query.h();
                    }
                }
            };
            // Either runs the query right away or launches it on a coroutine that the signal can cancel.
            Object result;
            if (db.q() && db.m()) {
                result = callable.call();
            } else {
                f0 transactionElement = continuation.getContext().get(f0.e);
                kotlin.coroutines.e dispatcher;
                if (transactionElement == null || (dispatcher = transactionElement.c) == null) {
                    dispatcher = com.google.android.play.core.appupdate.d.o(db);
                }
                k cancellableContinuation = new k<>(androidx.appcompat.e.m(continuation), 1);
                cancellableContinuation.u();
                h1 job = kotlinx.coroutines.f.a(a1.c, dispatcher, 0, new androidx.room.f(callable, cancellableContinuation, null), 2);
                cancellableContinuation.w(new androidx.room.e(signal, job));
                result = cancellableContinuation.t();
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override // com.telmelix.whosdaddy.databasekoffa.AdDao
    public Object insertAds(final List<AdModel> list, kotlin.coroutines.d<? super l> continuation) {
        return com.bumptech.glide.load.resource.transcode.b.o(this.database, new Callable<l>() {

            @Override // java.util.concurrent.Callable
            public l call() throws Exception {
                AdDaoImpl.this.database.c();
                try {
                    AdDaoImpl.this.insertionAdapter.e(list);
                    AdDaoImpl.this.database.s();
                    return l.a;
                } finally {
                    AdDaoImpl.this.database.o();
                }
            }
        }, continuation);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
