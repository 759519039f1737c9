/*
 * Declares Room's saving, paging and deleting of marquee rows as suspend functions for coroutines.
 * For example, getPage with offset 20 and limit 10 returns the 21st to 30th newest rows.
 */
package com.lanralia.led.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanralia.led.beans.MarqueeInfo

@Dao
interface MarqueeInfoDao {

    /**
     * Inserts a new marquee (id 0) or replaces the row of one opened for editing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(info: MarqueeInfo)

    /**
     * One page of the saved marquees, newest first.
     */
    @Query("SELECT * FROM marquee_info ORDER BY updateTime DESC LIMIT :limit OFFSET :offset")
    suspend fun getPage(offset: Int, limit: Int): List<MarqueeInfo>

    /**
     * Room deletes the row whose primary key matches info.id; the other fields play no part.
     */
    @Delete
    suspend fun delete(info: MarqueeInfo)
}
