/*
 * Moves resources and their per-resource properties between the tbl_resource and
 * resource_properties tables and the rest of the app. Writes use insertion and update adapters
 * built once in the constructor. Each write runs inside a database transaction within a Callable
 * that is passed, with the caller's continuation, to a helper. Reads either page a join of both
 * tables filtered by category and apkId into RawResourceDto objects, or expose one resource's
 * properties row as LiveData that the invalidation tracker recomputes whenever resource_properties
 * changes. The images and files list columns are written as Gson JSON and read back through the
 * shared converter.
 */
package com.telmelix.whosdaddy.databasekoffa;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;

import com.google.gson.Gson;
import com.telmelix.whosdaddy.databasekoffa.converter.JsonListConverter;
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto;
import com.telmelix.whosdaddy.modelkoffa.Resource;
import com.telmelix.whosdaddy.modelkoffa.ResourceProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public final class ResourceDaoImpl implements ResourceDao {
    /**
     * Public so SetUnlockedCallable can open and end its transaction on the same database this dao
     * queries.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter insertAdapter;

    public final PropertiesInsertAdapter propertiesInsertAdapter;

    /**
     * Public because SetUnlockedCallable acquires, binds and releases this adapter's statement
     * itself.
     */
    public final UnlockedUpdateAdapter unlockedUpdateAdapter;

    public final DownloadedUpdateAdapter downloadedUpdateAdapter;

    /**
     * Used only by the paging reader to turn the stored images and files text back into lists.
     */
    public final JsonListConverter converter = new JsonListConverter();

    public ResourceDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // OR REPLACE makes a row that breaks a uniqueness constraint replace the stored
                // row instead of failing the whole batch. The thirteen placeholders follow this
                // column order, and bind below must use the same indices.
                return "INSERT OR REPLACE INTO `tbl_resource` (`images`,`updatedAt`,`userId`,`rewarded`,`name`,`files`,`createdAt`,`id`,`category`,`version`,`desc`,`deletedAt`,`apkId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object value) {
                final Resource entity = (Resource) value;
                final String _tmp = new Gson().toJson(entity.getImages());
                statement.bindString(1, _tmp);
                if (entity.getUpdatedAt() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUpdatedAt());
                }
                statement.bindLong(3, entity.getUserId());
                // SQLite has no boolean type, so true is stored as 1 and false as 0. Readers treat
                // any nonzero value as true.
                final int _tmp_1 = entity.getRewarded() ? 1 : 0;
                statement.bindLong(4, _tmp_1);
                if (entity.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getName());
                }
                final String _tmp_2 = new Gson().toJson(entity.getFiles());
                statement.bindString(6, _tmp_2);
                if (entity.getCreatedAt() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCreatedAt());
                }
                statement.bindLong(8, entity.getId());
                if (entity.getCategory() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCategory());
                }
                if (entity.getVersion() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getVersion());
                }
                if (entity.getDesc() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getDesc());
                }
                if (entity.getDeletedAt() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDeletedAt());
                }
                statement.bindLong(13, entity.getApkId());
            }
        };
        this.propertiesInsertAdapter = new PropertiesInsertAdapter(database);
        this.unlockedUpdateAdapter = new UnlockedUpdateAdapter(database);
        this.downloadedUpdateAdapter = new DownloadedUpdateAdapter(database);
    }

    @Override
    public final PagingSource<Integer, RawResourceDto> getPagedResourcesByCategory(final String category, final int apkId) {
        // The join keeps only resources that have a matching resource_properties row. Rows with
        // any deletedAt value are excluded. DISTINCT drops rows that come back identical.
        final String _sql = "SELECT DISTINCT R.*, P.downloaded, P.unlocked FROM tbl_resource AS R, resource_properties as P WHERE R.category=? AND R.id=P.resourceId AND R.deletedAt IS NULL AND apkId=?";
        // The argument count of 2 matches the two placeholders, category and apkId, bound below in
        // that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null category binds SQL NULL, and R.category=NULL is never true, so a null category
        // gives an empty result rather than all categories.
        if (category == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, category);
        }
        _statement.bindLong(2, apkId);
        // Both table names are passed so that a change to either table invalidates this source and
        // the pager reloads. The query is run page by page with a limit and offset.
        return new LimitOffsetPagingSource<RawResourceDto>(_statement, database, "tbl_resource", "resource_properties") {
            @Override
            public final List<RawResourceDto> convertRows(final Cursor _cursor) {
                final int _cursorIndexOfImages = com.google.android.material.shape.e.C(_cursor, "images");
                final int _cursorIndexOfUpdatedAt = com.google.android.material.shape.e.C(_cursor, "updatedAt");
                final int _cursorIndexOfUserId = com.google.android.material.shape.e.C(_cursor, "userId");
                final int _cursorIndexOfRewarded = com.google.android.material.shape.e.C(_cursor, "rewarded");
                final int _cursorIndexOfName = com.google.android.material.shape.e.C(_cursor, "name");
                final int _cursorIndexOfFiles = com.google.android.material.shape.e.C(_cursor, "files");
                final int _cursorIndexOfCreatedAt = com.google.android.material.shape.e.C(_cursor, "createdAt");
                final int _cursorIndexOfId = com.google.android.material.shape.e.C(_cursor, "id");
                final int _cursorIndexOfCategory = com.google.android.material.shape.e.C(_cursor, "category");
                final int _cursorIndexOfVersion = com.google.android.material.shape.e.C(_cursor, "version");
                final int _cursorIndexOfDesc = com.google.android.material.shape.e.C(_cursor, "desc");
                final int _cursorIndexOfDownloaded = com.google.android.material.shape.e.C(_cursor, "downloaded");
                final int _cursorIndexOfUnlocked = com.google.android.material.shape.e.C(_cursor, "unlocked");
                // The list is sized to the cursor's row count, so filling the page needs no
                // regrowth.
                final List<RawResourceDto> _result = new ArrayList<RawResourceDto>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final List<String> _tmpImages;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfImages)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfImages);
                    }
                    // A NULL images column is passed through as null; the converter decides what
                    // list that becomes.
                    _tmpImages = ResourceDaoImpl.this.converter.listFromString(_tmp);
                    final String _tmpUpdatedAt;
                    if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null;
                    } else {
                        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                    }
                    final int _tmpUserId;
                    _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                    final boolean _tmpRewarded;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfRewarded);
                    // Any nonzero stored value counts as true, for example 1 gives true and 0
                    // gives false.
                    _tmpRewarded = _tmp_1 != 0;
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final List<String> _tmpFiles;
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfFiles)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfFiles);
                    }
                    _tmpFiles = ResourceDaoImpl.this.converter.listFromString(_tmp_2);
                    final String _tmpCreatedAt;
                    if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                        _tmpCreatedAt = null;
                    } else {
                        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                    }
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final String _tmpCategory;
                    if (_cursor.isNull(_cursorIndexOfCategory)) {
                        _tmpCategory = null;
                    } else {
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                    }
                    final String _tmpVersion;
                    if (_cursor.isNull(_cursorIndexOfVersion)) {
                        _tmpVersion = null;
                    } else {
                        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                    }
                    final String _tmpDesc;
                    if (_cursor.isNull(_cursorIndexOfDesc)) {
                        _tmpDesc = null;
                    } else {
                        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                    }
                    final boolean _tmpDownloaded;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfDownloaded);
                    _tmpDownloaded = _tmp_3 != 0;
                    final boolean _tmpUnlocked;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfUnlocked);
                    _tmpUnlocked = _tmp_4 != 0;
                    // The constructor takes the eleven resource columns plus downloaded and
                    // unlocked from the properties row. deletedAt and apkId are selected by R.*
                    // but not passed on.
                    _result.add(new RawResourceDto(_tmpImages,_tmpUpdatedAt,_tmpUserId,_tmpRewarded,_tmpName,_tmpFiles,_tmpCreatedAt,_tmpId,_tmpCategory,_tmpVersion,_tmpDesc,_tmpDownloaded,_tmpUnlocked));
                }
                return _result;
            }
        };
    }

    @Override
    public final LiveData<ResourceProperties> getPropertiesLiveData(final int resourceId) {
        // The properties row is matched only on resourceId. A resource with no properties row
        // produces null rather than an error.
        final String _sql = "SELECT * FROM resource_properties WHERE resourceId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, resourceId);
        // These table names tell the invalidation tracker which changes should rerun
        // computeFunction and push a new value.
        final String[] tableNames = {"resource_properties"};
        final Callable<ResourceProperties> computeFunction = new Callable<ResourceProperties>() {
            @Override
            public final ResourceProperties call() throws Exception {
                // The query reruns on every recompute and reuses the same bound statement. A null
                // cancellation signal means a running query cannot be cancelled.
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfResourceId = com.google.android.material.shape.e.C(_cursor, "resourceId");
                    final int _cursorIndexOfCategory = com.google.android.material.shape.e.C(_cursor, "category");
                    final int _cursorIndexOfRewarded = com.google.android.material.shape.e.C(_cursor, "rewarded");
                    final int _cursorIndexOfDownloaded = com.google.android.material.shape.e.C(_cursor, "downloaded");
                    final int _cursorIndexOfUnlocked = com.google.android.material.shape.e.C(_cursor, "unlocked");
                    final ResourceProperties _result;
                    // Only the first matching row is read. With no row the LiveData emits null, so
                    // observers must handle null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpResourceId;
                        _tmpResourceId = _cursor.getInt(_cursorIndexOfResourceId);
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final boolean _tmpRewarded;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfRewarded);
                        _tmpRewarded = _tmp != 0;
                        final boolean _tmpDownloaded;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
                        _tmpDownloaded = _tmp_1 != 0;
                        final boolean _tmpUnlocked;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfUnlocked);
                        _tmpUnlocked = _tmp_2 != 0;
                        _result = new ResourceProperties(_tmpResourceId,_tmpCategory,_tmpRewarded,_tmpDownloaded,_tmpUnlocked);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally so it is released even when reading a column
                    // throws.
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                // The statement is shared by every recompute, so it is returned only when this
                // callable is finalized, not after each call.
                _statement.release();
            }
        };
        // false means the compute function is not wrapped in a transaction of its own.
        return database.getInvalidationTracker().createLiveData(tableNames, false, computeFunction);
    }

    @Override
    public final Object insertResources(final List<Resource> resources,
            final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The whole list is inserted in one transaction, so either every row commits or none does.
        return com.bumptech.glide.load.resource.transcode.b.o(database, new Callable<kotlin.Unit>() {
            @Override
            public final kotlin.Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // An empty list still opens and commits a transaction that writes nothing.
                    insertAdapter.insert(resources);
                    // This must run before endTransaction in finally; if insert throws, it is
                    // skipped and endTransaction rolls the batch back.
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertProperties(final List<ResourceProperties> properties,
            final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // This uses the same all-or-nothing transaction pattern as insertResources, applied to
        // properties rows.
        return com.bumptech.glide.load.resource.transcode.b.o(database, new Callable<kotlin.Unit>() {
            @Override
            public final kotlin.Unit call() throws Exception {
                database.beginTransaction();
                try {
                    propertiesInsertAdapter.insert(properties);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object setUnlocked(final int resourceId, final kotlin.coroutines.Continuation continuation) {
        // The update work lives in SetUnlockedCallable, which reaches back into this dao's public
        // database and adapter fields.
        return com.bumptech.glide.load.resource.transcode.b.o(database, new SetUnlockedCallable(this, resourceId), continuation);
    }

    @Override
    public final Object setDownloaded(final int resourceId, final kotlin.coroutines.Continuation continuation) {
        return com.bumptech.glide.load.resource.transcode.b.o(database, new SetDownloadedCallable(this, resourceId), continuation);
    }
}
