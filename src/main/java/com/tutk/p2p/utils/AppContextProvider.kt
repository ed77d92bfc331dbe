/*
 * Stores the application Context in the shared static mAppContext when this provider is created;
 * query, getType, insert, update and delete all return null or zero, so it offers no data.
 */
package com.tutk.p2p.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class AppContextProvider: ContentProvider() {
    override fun onCreate(): Boolean {
        mAppContext = context!!.applicationContext
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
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

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    companion object {
        /**
         * Read by PermissionCheck and AppPreferences; being lateinit, it throws if read before
         * onCreate has run.
         */
        lateinit var mAppContext : Context
    }

}
