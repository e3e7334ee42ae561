/*
 * Concrete Room database for three tables: tbl_resource, tbl_ad and resource_properties.
 * createOpenHelper sets up a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema at version 2. It then passes that delegate as the callback of the SQLite open helper
 * built by the configuration's factory. The invalidation tracker watches the same three tables,
 * and the DAO getters lazily build one ResourceDaoImpl and one AdDaoImpl per database instance,
 * each given this database. clearAllTables empties all three tables in a single transaction
 * without dropping them.
 */
package com.telmelix.whosdaddy.databasekoffa;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile, so the double-checked getters below never hand another thread a partly built DAO.
     */
    public volatile ResourceDaoImpl resourceDao;
    public volatile AdDaoImpl adDao;

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // These table names must match the CREATE statements; no shadow tables or views are
        // tracked, so both maps are empty.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "tbl_resource", "tbl_ad", "resource_properties");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 2 is the schema version; the first string after the delegate equals the one written into
        // room_master_table, which RoomOpenHelper compares when the database is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                SupportSQLiteDatabase frameworkDb = _db;
                // IF NOT EXISTS keeps each statement harmless when its table is already present.
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `tbl_resource` (`images` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `userId` INTEGER NOT NULL, `rewarded` INTEGER NOT NULL, `name` TEXT NOT NULL, `files` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `id` INTEGER NOT NULL, `category` TEXT NOT NULL, `version` TEXT NOT NULL, `desc` TEXT NOT NULL, `deletedAt` TEXT, `apkId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `tbl_ad` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_open` TEXT, `banner` TEXT, `native` TEXT, `interstitial` TEXT, `rewarded` TEXT, `name` TEXT NOT NULL)");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `resource_properties` (`resourceId` INTEGER NOT NULL, `category` TEXT NOT NULL, `rewarded` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `unlocked` INTEGER NOT NULL, PRIMARY KEY(`resourceId`))");
                // The row written next stores the same string given to RoomOpenHelper, so a later
                // open can tell whether the schema still matches.
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a71c3cecc3e1241eb958ef402e7b194b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                SupportSQLiteDatabase frameworkDb = _db;
                frameworkDb.execSQL("DROP TABLE IF EXISTS `tbl_resource`");
                frameworkDb.execSQL("DROP TABLE IF EXISTS `tbl_ad`");
                frameworkDb.execSQL("DROP TABLE IF EXISTS `resource_properties`");
                // After the drops, every registered callback is told of the destructive migration;
                // a null callback list is skipped.
                List list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is stored and the invalidation tracker set up before the callbacks
                // run, so a callback that queries already works against a tracked database.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before migrations; any FTS sync triggers are dropped first.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // These 13 entries describe tbl_resource. Each Column gives the name, SQL type,
                // NOT NULL flag, position in the primary key (1 for id, 0 for the rest) and
                // default value.
                HashMap<String, TableInfo.Column> adColumns = new HashMap<>(13);
                adColumns.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
                adColumns.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                adColumns.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                adColumns.put("rewarded", new TableInfo.Column("rewarded", "INTEGER", true, 0, null, 1));
                adColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                adColumns.put("files", new TableInfo.Column("files", "TEXT", true, 0, null, 1));
                adColumns.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
                adColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                adColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                adColumns.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
                adColumns.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
                // deletedAt is the only nullable column of tbl_resource, matching its CREATE
                // statement.
                adColumns.put("deletedAt", new TableInfo.Column("deletedAt", "TEXT", false, 0, null, 1));
                adColumns.put("apkId", new TableInfo.Column("apkId", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> adForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> adIndices = new HashSet<>(0);
                TableInfo adInfo = new TableInfo("tbl_resource", adColumns, adForeignKeys, adIndices);
                // TableInfo.read inspects the live table; equality covers columns, foreign keys
                // and indices, so any drift from the CREATE statement fails validation.
                TableInfo existingAd = TableInfo.read(_db, "tbl_resource");
                // Tables are checked in the order tbl_resource, tbl_ad, resource_properties; the
                // first mismatch returns at once, and later tables are not read.
                if (adInfo.equals(existingAd)) {
                    HashMap<String, TableInfo.Column> bannerColumns = new HashMap<>(7);
                    bannerColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    bannerColumns.put("app_open", new TableInfo.Column("app_open", "TEXT", false, 0, null, 1));
                    bannerColumns.put("banner", new TableInfo.Column("banner", "TEXT", false, 0, null, 1));
                    bannerColumns.put("native", new TableInfo.Column("native", "TEXT", false, 0, null, 1));
                    bannerColumns.put("interstitial", new TableInfo.Column("interstitial", "TEXT", false, 0, null, 1));
                    bannerColumns.put("rewarded", new TableInfo.Column("rewarded", "TEXT", false, 0, null, 1));
                    // Apart from the id key, name is the only NOT NULL column in tbl_ad.
                    bannerColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                    HashSet<TableInfo.ForeignKey> bannerForeignKeys = new HashSet<>(0);
                    HashSet<TableInfo.Index> bannerIndices = new HashSet<>(0);
                    TableInfo bannerInfo = new TableInfo("tbl_ad", bannerColumns, bannerForeignKeys, bannerIndices);
                    TableInfo existingBanner = TableInfo.read(_db, "tbl_ad");
                    if (bannerInfo.equals(existingBanner)) {
                        HashMap<String, TableInfo.Column> resourceColumns = new HashMap<>(5);
                        resourceColumns.put("resourceId", new TableInfo.Column("resourceId", "INTEGER", true, 1, null, 1));
                        resourceColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                        resourceColumns.put("rewarded", new TableInfo.Column("rewarded", "INTEGER", true, 0, null, 1));
                        resourceColumns.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
                        resourceColumns.put("unlocked", new TableInfo.Column("unlocked", "INTEGER", true, 0, null, 1));
                        HashSet<TableInfo.ForeignKey> resourceForeignKeys = new HashSet<>(0);
                        HashSet<TableInfo.Index> resourceIndices = new HashSet<>(0);
                        TableInfo resourceInfo = new TableInfo("resource_properties", resourceColumns, resourceForeignKeys, resourceIndices);
                        TableInfo existingResource = TableInfo.read(_db, "resource_properties");
                        if (!resourceInfo.equals(existingResource)) {
                            // The message prints the expected and the found layout so the
                            // differing column can be spotted.
                            return new RoomOpenHelper.ValidationResult(false, "resource_properties(com.telmelix.whosdaddy.modelkoffa.ResourceProperties).\n Expected:\n" + resourceInfo + "\n Found:\n" + existingResource);
                        }
                        // Valid only when all three tables matched.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                    return new RoomOpenHelper.ValidationResult(false, "tbl_ad(com.telmelix.whosdaddy.modelkoffa.AdModel).\n Expected:\n" + bannerInfo + "\n Found:\n" + existingBanner);
                }
                return new RoomOpenHelper.ValidationResult(false, "tbl_resource(com.telmelix.whosdaddy.modelkoffa.Resource).\n Expected:\n" + adInfo + "\n Found:\n" + existingAd);
            }
        }, "a71c3cecc3e1241eb958ef402e7b194b", "037c9fe9ac92ce48d15ce03243edc8f9");
        // Built with the configured context and file name, with openHelper as the callback, so the
        // delegate above runs when the database is created, migrated and opened.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(openHelper);
        return config.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are defined, so the spec map is not used and the list is empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        // Neither DAO needs type converters, so each maps to an empty list.
        map.put(ResourceDao.class, Collections.emptyList());
        map.put(AdDao.class, Collections.emptyList());
        return map;
    }

    @Override // com.telmelix.whosdaddy.databasekoffa.AppDatabase
    public AdDao adDao() {
        AdDao adDao;
        if (this.adDao != null) {
            return this.adDao;
        }
        // Second null check inside the lock: if two threads both saw null above, only the first
        // creates the DAO and the second reuses it.
        synchronized (this) {
            if (this.adDao == null) {
                this.adDao = new AdDaoImpl(this);
            }
            adDao = this.adDao;
        }
        return adDao;
    }

    @Override // com.telmelix.whosdaddy.databasekoffa.AppDatabase
    public ResourceDao resourceDao() {
        ResourceDao resourceDao;
        if (this.resourceDao != null) {
            return this.resourceDao;
        }
        // Same double-checked pattern as adDao, giving one ResourceDaoImpl per database.
        synchronized (this) {
            if (this.resourceDao == null) {
                this.resourceDao = new ResourceDaoImpl(this);
            }
            resourceDao = this.resourceDao;
        }
        return resourceDao;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, matching getAutoMigrations, which defines none.
        return new HashSet();
    }

    @Override
    public void clearAllTables() {
        // Obtained before the transaction begins; the DELETEs run inside it, so rows leave all
        // three tables together or, on failure, none of them.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `tbl_resource`");
            db.execSQL("DELETE FROM `tbl_ad`");
            db.execSQL("DELETE FROM `resource_properties`");
            setTransactionSuccessful();
        } finally {
            // Always ends the transaction; if setTransactionSuccessful was not reached, the
            // deletes are rolled back.
            endTransaction();
        }
    }
}
