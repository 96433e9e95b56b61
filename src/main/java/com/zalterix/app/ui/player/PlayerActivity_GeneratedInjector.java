/*
 * Declares the one method that assigns a PlayerActivity's injectable fields.
 */
package com.zalterix.app.ui.player;

public interface PlayerActivity_GeneratedInjector {
  void injectPlayerActivity(PlayerActivity playerActivity);
}
