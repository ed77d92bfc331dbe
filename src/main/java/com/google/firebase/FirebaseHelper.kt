/*
 * Reports whether Firebase's default app instance is registered.
 */
package com.google.firebase

class FirebaseHelper {

    companion object {

        fun isInitialized(): Boolean {
            return FirebaseApp.INSTANCES["[DEFAULT]"] != null
        }
    }
}
