/*
 * Stores ChannelType in Room as its enum name text, with null staying null.
 */
package com.zalterix.app.data.db

import androidx.room.TypeConverter
import com.zalterix.app.data.models.ChannelType

class Converters {
    @TypeConverter
    fun fromChannelType(value: ChannelType?): String? = value?.name

    /**
     * A stored name that matches no ChannelType constant makes valueOf throw.
     */
    @TypeConverter
    fun toChannelType(value: String?): ChannelType? = value?.let { ChannelType.valueOf(it) }
}
