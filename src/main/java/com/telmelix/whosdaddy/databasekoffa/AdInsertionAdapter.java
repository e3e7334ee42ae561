package com.telmelix.whosdaddy.databasekoffa;

import androidx.room.i;
import androidx.room.w;

import com.telmelix.whosdaddy.modelkoffa.AdModel;

public final class AdInsertionAdapter extends i {
    public AdInsertionAdapter(w database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `tbl_ad` (`id`,`app_open`,`banner`,`native`,`interstitial`,`rewarded`,`name`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void d(androidx.sqlite.db.f statement, Object entity) {
        AdModel ad = (AdModel) entity;
        statement.K(1, (long) ad.getId());
        if (ad.getAppOpen() == null) {
            statement.c0(2);
        } else {
            statement.s(2, ad.getAppOpen());
        }
        if (ad.getBanner() == null) {
            statement.c0(3);
        } else {
            statement.s(3, ad.getBanner());
        }
        if (ad.getNativeAd() == null) {
            statement.c0(4);
        } else {
            statement.s(4, ad.getNativeAd());
        }
        if (ad.getInterstitial() == null) {
            statement.c0(5);
        } else {
            statement.s(5, ad.getInterstitial());
        }
        if (ad.getRewarded() == null) {
            statement.c0(6);
        } else {
            statement.s(6, ad.getRewarded());
        }
        if (ad.getName() == null) {
            statement.c0(7);
        } else {
            statement.s(7, ad.getName());
        }
    }
}
