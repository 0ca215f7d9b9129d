/*
 * Suspending queries that read, upsert and delete saved destination searches, keyed by id.
 */
package me.dravezo.core.data.storage.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import me.dravezo.core.data.storage.database.entity.SearchHistory

@Dao
interface SearchHistoryDao {

    @Query("SELECT * FROM search_history ORDER BY savedAt ASC")
    suspend fun getAll(): List<SearchHistory>

    /**
     * Ascending order plus LIMIT 5 gives the five lowest savedAt rows, oldest first.
     */
    @Query("SELECT * FROM search_history ORDER BY savedAt ASC Limit 5")
    suspend fun getLast5(): List<SearchHistory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(searchHistory: SearchHistory)

    /**
     * Removes the row matching its id.
     */
    @Delete
    suspend fun delete(searchHistory: SearchHistory)
}
