package com.zalterix.app.ui.playlist;

// Hilt entry point through which PlaylistFragment gets its members injected.
public interface PlaylistFragment_GeneratedInjector {
  void injectPlaylistFragment(PlaylistFragment playlistFragment);
}
