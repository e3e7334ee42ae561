/*
 * Room database that holds resources, ad models and per-resource properties at schema version 2,
 * with one DAO for resources and properties and another for ads. Its schema is not exported.
 */
package com.telmelix.whosdaddy.databasekoffa

import androidx.room.Database
import androidx.room.RoomDatabase
import com.telmelix.whosdaddy.modelkoffa.AdModel
import com.telmelix.whosdaddy.modelkoffa.Resource
import com.telmelix.whosdaddy.modelkoffa.ResourceProperties

@Database(entities = [Resource::class, AdModel::class, ResourceProperties::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun resourceDao(): ResourceDao
    abstract fun adDao(): AdDao
}
