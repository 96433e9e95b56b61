/*
 * A program-guide event model that can travel in an Android Parcel by writing and reading its six
 * fields by hand, in a fixed order.
 */
package com.zalterix.app.ui.model

import android.os.Parcelable

data class EpgEventUi(
    val id: String,
    val channelId: String,
    val title: String,
    val description: String?,
    val startUtcMillis: Long,
    val endUtcMillis: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel exactly, because a Parcel is read back in
     * sequence with no field names.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(channelId)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeLong(startUtcMillis)
        parcel.writeLong(endUtcMillis)
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<EpgEventUi> = object : android.os.Parcelable.Creator<EpgEventUi> {
            override fun createFromParcel(parcel: android.os.Parcel): EpgEventUi {
                // readString() returns String?, so !! restores the non-null id, channel and title,
                // while description stays nullable.
                return EpgEventUi(
                    id = parcel.readString()!!,
                    channelId = parcel.readString()!!,
                    title = parcel.readString()!!,
                    description = parcel.readString(),
                    startUtcMillis = parcel.readLong(),
                    endUtcMillis = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<EpgEventUi?> {
                return arrayOfNulls(size)
            }
        }
    }
}
