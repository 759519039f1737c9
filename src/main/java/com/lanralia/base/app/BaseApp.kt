/*
 * Keeps the Application and its context in static fields from onCreate on; reading either one
 * before then throws, since both are lateinit.
 */
package com.lanralia.base.app

import android.app.Application
import android.content.Context

/**
 * The application; keeps itself so that code without a context of its own can reach one.
 */
class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
    }

    companion object {
        private lateinit var instance: BaseApp

        lateinit var context: Context
            private set

        fun instance(): BaseApp = instance
    }
}
