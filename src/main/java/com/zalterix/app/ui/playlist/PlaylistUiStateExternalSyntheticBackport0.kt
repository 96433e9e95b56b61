/*
 * Declares an empty class with no members, state or behavior.
 */
package com.zalterix.app.ui.playlist

class PlaylistUiStateExternalSyntheticBackport0 {
}
