/*
 * Data access contract for reading stored ad models and inserting lists of them.
 */
package com.telmelix.whosdaddy.databasekoffa

import com.telmelix.whosdaddy.modelkoffa.AdModel

interface AdDao {
    suspend fun getAds(): List<AdModel>
    suspend fun insertAds(list: List<AdModel>)
}
