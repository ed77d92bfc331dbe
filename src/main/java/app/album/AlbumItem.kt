/*
 * Holds one album entry, with its URL, timestamp and selection flags, and moves it between
 * components as a Parcelable.
 */
package app.album

import android.os.Parcel
import android.os.Parcelable

class AlbumItem : Parcelable {
    /**
     * udid
     */
    val udid: String

    /**
     * 日期时间
     */
    private val date: String

    /**
     * 时间戳
     */
    val timestamp: Long

    /**
     * 地址
     */
    val urlPath: String

    /**
     * 是否已选中
     */
    var isSelected: Boolean = false

    /**
     * 是否可选：
     * true -> 可选
     * false -> 不可选
     */
    var isSelectable: Boolean = false
    /**
     * Defaults to -1; the adapter shows a play overlay only when this is 2.
     */
    var position: Int = -1

    constructor(udid: String, date: String, timestamp: Long, urlPath: String) {
        this.udid = udid
        this.date = date
        this.timestamp = timestamp
        this.urlPath = urlPath
    }

    constructor(parcel: Parcel) {
        // Fields are read in exactly the order writeToParcel writes them; a null string comes back
        // as an empty one.
        udid = parcel.readString() ?: ""
        date = parcel.readString() ?: ""
        timestamp = parcel.readLong()
        urlPath = parcel.readString() ?: ""
        // Booleans travel as one byte each, and any nonzero byte reads as true.
        this.isSelected = parcel.readByte().toInt() != 0
        this.isSelectable = parcel.readByte().toInt() != 0
        position = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added here must be read at the same place in the Parcel constructor, or every
     * later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(udid)
        parcel.writeString(date)
        parcel.writeLong(timestamp)
        parcel.writeString(urlPath)
        parcel.writeByte((if (this.isSelected) 1 else 0).toByte())
        parcel.writeByte((if (this.isSelectable) 1 else 0).toByte())
        parcel.writeInt(position)
    }

    companion object CREATOR : Parcelable.Creator<AlbumItem> {
        override fun createFromParcel(parcel: Parcel): AlbumItem {
            return AlbumItem(parcel)
        }

        override fun newArray(size: Int): Array<AlbumItem?> {
            return arrayOfNulls(size)
        }
    }
}
