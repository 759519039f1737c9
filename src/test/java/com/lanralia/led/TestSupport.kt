/*
 * Helpers shared by the UI tests. They advance the main looper, wait on Room's background work,
 * drop the database singleton between tests and run DAO calls blocking.
 */
package com.lanralia.led

import android.os.Looper
import com.lanralia.led.db.AppDatabase
import com.lanralia.led.db.MarqueeInfoDao
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper a few frames on, so that posted work and layout passes happen. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

/** Runs the main looper until the condition holds, since Room answers from its own threads. */
fun waitUntil(condition: () -> Boolean) {
    // At most 300 rounds, each 50 ms of looper time plus a 10 ms real sleep, before failing.
    repeat(300) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in time")
}

/** Drops the database instance of an earlier test, whose application is gone. */
fun freshDatabase() {
    val field = AppDatabase::class.java.getDeclaredField("instance")
    field.isAccessible = true
    // The field is static, so set takes a null receiver.
    field.set(null, null)
}

/**
 * runBlocking lets tests call suspend DAO methods directly and get their result.
 */
fun <T> dao(block: suspend MarqueeInfoDao.() -> T): T = runBlocking { AppDatabase.getInstance().marqueeInfoDao().block() }
