package com.telmelix.whosdaddy.databasekoffa;

import androidx.room.g;
import androidx.room.m;
import androidx.room.z;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile ResourceDaoImpl resourceDao;
    public volatile AdDaoImpl adDao;

    @Override // androidx.room.w
    public m e() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new m(this, shadowTablesMap, viewTables, "tbl_resource", "tbl_ad", "resource_properties");
    }

    @Override
    public androidx.sqlite.db.c f(g config) {
        z openHelper = new z(config, new z.a(2) {
            @Override
            public void a(androidx.sqlite.db.b _db) {
                androidx.sqlite.db.framework.c frameworkDb = (androidx.sqlite.db.framework.c) _db;
                frameworkDb.r("CREATE TABLE IF NOT EXISTS `tbl_resource` (`images` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `userId` INTEGER NOT NULL, `rewarded` INTEGER NOT NULL, `name` TEXT NOT NULL, `files` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `id` INTEGER NOT NULL, `category` TEXT NOT NULL, `version` TEXT NOT NULL, `desc` TEXT NOT NULL, `deletedAt` TEXT, `apkId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.r("CREATE TABLE IF NOT EXISTS `tbl_ad` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_open` TEXT, `banner` TEXT, `native` TEXT, `interstitial` TEXT, `rewarded` TEXT, `name` TEXT NOT NULL)");
                frameworkDb.r("CREATE TABLE IF NOT EXISTS `resource_properties` (`resourceId` INTEGER NOT NULL, `category` TEXT NOT NULL, `rewarded` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `unlocked` INTEGER NOT NULL, PRIMARY KEY(`resourceId`))");
                frameworkDb.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkDb.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a71c3cecc3e1241eb958ef402e7b194b')");
            }

            @Override
            public void b(androidx.sqlite.db.b _db) {
                androidx.sqlite.db.framework.c frameworkDb = (androidx.sqlite.db.framework.c) _db;
                frameworkDb.r("DROP TABLE IF EXISTS `tbl_resource`");
                frameworkDb.r("DROP TABLE IF EXISTS `tbl_ad`");
                frameworkDb.r("DROP TABLE IF EXISTS `resource_properties`");
                List list = AppDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.g.get(i));
                    }
                }
            }

            @Override
            public void c(androidx.sqlite.db.b db) {
                List list = AppDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.g.get(i));
                    }
                }
            }

            @Override
            public void d(androidx.sqlite.db.b _db) {
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.p(_db);
                List list = AppDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.g.get(i).a(_db);
                    }
                }
            }

            @Override
            public void e() {
            }

            @Override
            public void f(androidx.sqlite.db.b _db) {
                androidx.room.util.a.a(_db);
            }

            @Override
            public z.b g(androidx.sqlite.db.b _db) {
                HashMap<String, androidx.room.util.b.a> adColumns = new HashMap<>(13);
                adColumns.put("images", new androidx.room.util.b.a("images", "TEXT", true, 0, null, 1));
                adColumns.put("updatedAt", new androidx.room.util.b.a("updatedAt", "TEXT", true, 0, null, 1));
                adColumns.put("userId", new androidx.room.util.b.a("userId", "INTEGER", true, 0, null, 1));
                adColumns.put("rewarded", new androidx.room.util.b.a("rewarded", "INTEGER", true, 0, null, 1));
                adColumns.put("name", new androidx.room.util.b.a("name", "TEXT", true, 0, null, 1));
                adColumns.put("files", new androidx.room.util.b.a("files", "TEXT", true, 0, null, 1));
                adColumns.put("createdAt", new androidx.room.util.b.a("createdAt", "TEXT", true, 0, null, 1));
                adColumns.put("id", new androidx.room.util.b.a("id", "INTEGER", true, 1, null, 1));
                adColumns.put("category", new androidx.room.util.b.a("category", "TEXT", true, 0, null, 1));
                adColumns.put("version", new androidx.room.util.b.a("version", "TEXT", true, 0, null, 1));
                adColumns.put("desc", new androidx.room.util.b.a("desc", "TEXT", true, 0, null, 1));
                adColumns.put("deletedAt", new androidx.room.util.b.a("deletedAt", "TEXT", false, 0, null, 1));
                adColumns.put("apkId", new androidx.room.util.b.a("apkId", "INTEGER", true, 0, null, 1));
                HashSet<androidx.room.util.b.ForeignKey> adForeignKeys = new HashSet<>(0);
                HashSet<androidx.room.util.b.d> adIndices = new HashSet<>(0);
                androidx.room.util.b adInfo = new androidx.room.util.b("tbl_resource", adColumns, adForeignKeys, adIndices);
                androidx.room.util.b existingAd = androidx.room.util.b.a(_db, "tbl_resource");
                if (adInfo.equals(existingAd)) {
                    HashMap<String, androidx.room.util.b.a> bannerColumns = new HashMap<>(7);
                    bannerColumns.put("id", new androidx.room.util.b.a("id", "INTEGER", true, 1, null, 1));
                    bannerColumns.put("app_open", new androidx.room.util.b.a("app_open", "TEXT", false, 0, null, 1));
                    bannerColumns.put("banner", new androidx.room.util.b.a("banner", "TEXT", false, 0, null, 1));
                    bannerColumns.put("native", new androidx.room.util.b.a("native", "TEXT", false, 0, null, 1));
                    bannerColumns.put("interstitial", new androidx.room.util.b.a("interstitial", "TEXT", false, 0, null, 1));
                    bannerColumns.put("rewarded", new androidx.room.util.b.a("rewarded", "TEXT", false, 0, null, 1));
                    bannerColumns.put("name", new androidx.room.util.b.a("name", "TEXT", true, 0, null, 1));
                    HashSet<androidx.room.util.b.ForeignKey> bannerForeignKeys = new HashSet<>(0);
                    HashSet<androidx.room.util.b.d> bannerIndices = new HashSet<>(0);
                    androidx.room.util.b bannerInfo = new androidx.room.util.b("tbl_ad", bannerColumns, bannerForeignKeys, bannerIndices);
                    androidx.room.util.b existingBanner = androidx.room.util.b.a(_db, "tbl_ad");
                    if (bannerInfo.equals(existingBanner)) {
                        HashMap<String, androidx.room.util.b.a> resourceColumns = new HashMap<>(5);
                        resourceColumns.put("resourceId", new androidx.room.util.b.a("resourceId", "INTEGER", true, 1, null, 1));
                        resourceColumns.put("category", new androidx.room.util.b.a("category", "TEXT", true, 0, null, 1));
                        resourceColumns.put("rewarded", new androidx.room.util.b.a("rewarded", "INTEGER", true, 0, null, 1));
                        resourceColumns.put("downloaded", new androidx.room.util.b.a("downloaded", "INTEGER", true, 0, null, 1));
                        resourceColumns.put("unlocked", new androidx.room.util.b.a("unlocked", "INTEGER", true, 0, null, 1));
                        HashSet<androidx.room.util.b.ForeignKey> resourceForeignKeys = new HashSet<>(0);
                        HashSet<androidx.room.util.b.d> resourceIndices = new HashSet<>(0);
                        androidx.room.util.b resourceInfo = new androidx.room.util.b("resource_properties", resourceColumns, resourceForeignKeys, resourceIndices);
                        androidx.room.util.b existingResource = androidx.room.util.b.a(_db, "resource_properties");
                        if (!resourceInfo.equals(existingResource)) {
                            return new z.b(false, "resource_properties(com.telmelix.whosdaddy.modelkoffa.ResourceProperties).\n Expected:\n" + resourceInfo + "\n Found:\n" + existingResource);
                        }
                        return new z.b(true, null);
                    }
                    return new z.b(false, "tbl_ad(com.telmelix.whosdaddy.modelkoffa.AdModel).\n Expected:\n" + bannerInfo + "\n Found:\n" + existingBanner);
                }
                return new z.b(false, "tbl_resource(com.telmelix.whosdaddy.modelkoffa.Resource).\n Expected:\n" + adInfo + "\n Found:\n" + existingAd);
            }
        }, "a71c3cecc3e1241eb958ef402e7b194b", "037c9fe9ac92ce48d15ce03243edc8f9");
        androidx.sqlite.db.c.b.a builder = androidx.sqlite.db.c.b.a(config.a);
        builder.name = config.name;
        builder.c = openHelper;
        return config.c.a(builder.a());
    }

    @Override
    public List<androidx.room.migration.a> g(Map<Class<Object>, Object> map) {
        return Arrays.asList(new androidx.room.migration.a[0]);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> k() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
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
        synchronized (this) {
            if (this.resourceDao == null) {
                this.resourceDao = new ResourceDaoImpl(this);
            }
            resourceDao = this.resourceDao;
        }
        return resourceDao;
    }

    @Override
    public Set<Class<Object>> j() {
        return new HashSet();
    }
}
