/*
 * Groups the per-vendor settings objects that ObveVia's set*Config methods pass to PushManager,
 * along with a Parcelable Notification record. Most config classes take their required keys in the
 * constructor and expose optional fields as nullable vars that start as null.
 */
package com.tutk.obvevia

import android.os.Parcel
import android.os.Parcelable

class PushConfig {

    /**
     * Travels inside Android Parcels as five strings in a fixed order: uid, eventType, content,
     * eventTime, channel.
     */
    class Notification(val uid: String, val eventType: String,
                       val content: String, val eventTime: String,
                       val channel: String):Parcelable {
        /**
         * Returns 0 because the object carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order must match the read order in the Parcel constructor below, or fields come
         * back shifted.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeString(uid)
            parcel.writeString(eventType)
            parcel.writeString(content)
            parcel.writeString(eventTime)
            parcel.writeString(channel)
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
         * Parcelable lookup needs.
         */
        companion object CREATOR : Parcelable.Creator<Notification> {
            override fun createFromParcel(parcel: Parcel): Notification {
                return Notification(parcel)
            }

            override fun newArray(size: Int): Array<Notification?> {
                return arrayOfNulls(size)
            }
        }

        // Missing strings in the parcel are read back as empty strings
        constructor(parcel: Parcel) : this(parcel.readString() ?: "",
                parcel.readString() ?: "", parcel.readString() ?: "",
                parcel.readString() ?: "", parcel.readString() ?: "")

    }

    /**
     * Holds only display settings; unlike the other vendors, it takes no app keys.
     */
    class FcmConfig(val smallIcon: Int,
                    val iconColor: Int,
                    val multipleNotifications: Boolean)

    class XiaoMiConfig(val appId: String, val appKey: String) {

        /**
         * Optional and null by default; it is set after construction when needed.
         */
        var channel_id:String? = null
    }

    class OppoConfig(val appKey: String, val appSecret: String) {

       var channel_id:String? = null
       var channel_description:String? = null
    }

    /**
     * Has no constructor arguments; category stays null unless assigned, as in HuaweiConfig.
     */
    class VivoConfig {
        var category:String? = null
    }

    class HuaweiConfig {
        var category:String? = null
    }

    class MeiZuConfig(val appId: String, val appKey: String)

    /**
     * JiGuang is also the target of the OPPO fallback, so its settings matter even when OPPO is
     * chosen.
     */
    class JiGuangConfig(val appId: String, val masterSecret: String)
}
