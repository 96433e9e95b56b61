/*
 * Holds one playable entry and flattens it into a Parcel so that it can travel in Bundles and
 * Intents. writeToParcel and createFromParcel must keep exactly the same field order and
 * encodings, because a field added to one and not the other shifts every later read.
 */
package com.zalterix.app.data.models

import android.os.Parcel
import android.os.Parcelable

data class Channel(
    val id: String,
    val title: String,
    val streamUrl: String,
    val logoUrl: String?,
    val groupTitle: String?,
    val tvgId: String? = null,
    val tvgName: String? = null,
    val type: ChannelType,
    val isVod: Boolean = false,
    val isSeries: Boolean = false,
    val season: Int? = null,
    val episode: Int? = null,
    val duration: String? = null,
    val rating: String? = null,
    val description: String? = null,
    val favorite: Boolean = false,
    val seriesKey: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable strings go through writeString, which carries null. id, title and streamUrl are
        // non-null, so the matching reads can use !!.
        dest.writeString(id); dest.writeString(title); dest.writeString(streamUrl)
        dest.writeString(logoUrl); dest.writeString(groupTitle); dest.writeString(tvgId)
        // The type is written by its enum name, and booleans are written as 1 or 0.
        dest.writeString(tvgName); dest.writeString(type.name); dest.writeInt(if (isVod) 1 else 0)
        // writeValue tags each value with its type, so a null season or episode comes back as null
        // rather than 0.
        dest.writeInt(if (isSeries) 1 else 0); dest.writeValue(season); dest.writeValue(episode)
        dest.writeString(duration); dest.writeString(rating); dest.writeString(description)
        dest.writeInt(if (favorite) 1 else 0); dest.writeString(seriesKey)
    }

    /**
     * Named CREATOR so that the companion becomes the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<Channel> {
        /**
         * Reads fields in write order. ChannelType.valueOf throws on an unknown name, and !!
         * throws if a required string is null.
         */
        override fun createFromParcel(p: Parcel): Channel = Channel(
            id = p.readString()!!, title = p.readString()!!, streamUrl = p.readString()!!,
            logoUrl = p.readString(), groupTitle = p.readString(), tvgId = p.readString(),
            tvgName = p.readString(), type = ChannelType.valueOf(p.readString()!!), isVod = p.readInt() == 1,
            isSeries = p.readInt() == 1, season = p.readValue(null) as Int?, episode = p.readValue(null) as Int?,
            duration = p.readString(), rating = p.readString(), description = p.readString(),
            favorite = p.readInt() == 1, seriesKey = p.readString()
        )

        override fun newArray(size: Int): Array<Channel?> = arrayOfNulls(size)
    }
}
