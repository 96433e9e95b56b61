/*
 * Declares the one method that assigns a LiveFragment's injectable fields.
 */
package com.zalterix.app.ui.live;

public interface LiveFragment_GeneratedInjector {
  void injectLiveFragment(LiveFragment liveFragment);
}
