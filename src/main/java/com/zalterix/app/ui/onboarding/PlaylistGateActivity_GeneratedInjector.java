/*
 * Declares the one method that assigns a PlaylistGateActivity's injectable fields.
 */
package com.zalterix.app.ui.onboarding;

public interface PlaylistGateActivity_GeneratedInjector {
  void injectPlaylistGateActivity(PlaylistGateActivity playlistGateActivity);
}
