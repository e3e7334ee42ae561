/*
 * Supplies the SQL and the parameter binding that Room's EntityInsertionAdapter uses to write
 * AdModel objects into tbl_ad; AdDaoImpl.insertAds calls it inside a transaction.
 */
package com.telmelix.whosdaddy.databasekoffa;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.telmelix.whosdaddy.modelkoffa.AdModel;

public final class AdInsertionAdapter extends EntityInsertionAdapter {
    public AdInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns the next autoincrement id; for
        // example, id 0 inserts a new row, while id 5 replaces any existing row 5 because of OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `tbl_ad` (`id`,`app_open`,`banner`,`native`,`interstitial`,`rewarded`,`name`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
        AdModel ad = (AdModel) entity;
        // Positions 1 to 7 follow the column order in createQuery, and each null string field is
        // bound as SQL NULL rather than passed to bindString.
        statement.bindLong(1, (long) ad.getId());
        if (ad.getAppOpen() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, ad.getAppOpen());
        }
        if (ad.getBanner() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, ad.getBanner());
        }
        if (ad.getNativeAd() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, ad.getNativeAd());
        }
        if (ad.getInterstitial() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, ad.getInterstitial());
        }
        if (ad.getRewarded() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, ad.getRewarded());
        }
        if (ad.getName() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, ad.getName());
        }
    }
}
