/*
 * Declares the Room database holding two search history tables, with one DAO per table; Room
 * generates the implementations.
 */
package me.dravezo.core.data.storage.database

import androidx.room.Database
import androidx.room.RoomDatabase
import me.dravezo.core.data.storage.database.dao.SearchGooglePlaceHistoryDao
import me.dravezo.core.data.storage.database.dao.SearchHistoryDao
import me.dravezo.core.data.storage.database.entity.SearchGooglePlaceHistory
import me.dravezo.core.data.storage.database.entity.SearchHistory

@Database(
    entities = [SearchHistory::class, SearchGooglePlaceHistory::class],
    version = SSDatabase.DB_VERSION,
    exportSchema = false
)
abstract class SSDatabase : RoomDatabase() {

    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun searchGooglePlaceHistoryDao(): SearchGooglePlaceHistoryDao

    companion object {
        /**
         * Raise whenever an entity's columns change, because Room checks the stored schema against
         * this version.
         */
        const val DB_VERSION: Int = 4
    }
}
