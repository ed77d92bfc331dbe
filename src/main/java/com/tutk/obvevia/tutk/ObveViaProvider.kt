/*
 * Keeps the application context in a static field and starts push setup as early as the process
 * starts, because Android creates content providers before Application.onCreate runs; it serves no
 * data of its own.
 */
package com.tutk.obvevia.tutk

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.tutk.obvevia.ObveVia

// Captures the application context at startup and initialises push
class ObveViaProvider : ContentProvider() {

    companion object {
        /**
         * Set only in onCreate below; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mAppContext: Context

        /**
         * Renaming the getter keeps its JVM signature from clashing with the explicit
         * getAppContext() function below.
         */
        @get:JvmName("appContext")
        val appContext: Context get() = mAppContext
        fun getAppContext(): Context = mAppContext
    }

    override fun onCreate(): Boolean {
        // Holds the application context, not the provider's, so the static field does not tie up a
        // shorter-lived context.
        mAppContext = context!!.applicationContext
        ObveVia.autoInit()
        return false
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

}
