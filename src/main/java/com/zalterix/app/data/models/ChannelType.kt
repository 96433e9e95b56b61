/*
 * Constants travel in Channel parcels by name, so renaming one breaks valueOf on read.
 */
package com.zalterix.app.data.models

enum class ChannelType {
    LIVE_TV,
    RADIO,
    VOD_MOVIE,
    VOD_SERIES
}
