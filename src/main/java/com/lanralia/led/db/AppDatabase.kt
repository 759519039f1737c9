/*
 * The Room database of saved marquees, stored in marquee.db and built once per process by
 * getInstance. The volatile field and the second check inside synchronized keep two threads from
 * building two instances. It uses BaseApp.context, so BaseApp.onCreate must have run first.
 */
package com.lanralia.led.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lanralia.base.app.BaseApp
import com.lanralia.led.beans.MarqueeInfo

@Database(entities = [MarqueeInfo::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun marqueeInfoDao(): MarqueeInfoDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(BaseApp.context, AppDatabase::class.java, "marquee.db")
                .build().also { instance = it }
        }
    }
}
