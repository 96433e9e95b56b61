/*
 * Declares the single method through which a ReplayFragment receives its injected members.
 */
package com.zalterix.app.ui.replay;

public interface ReplayFragment_GeneratedInjector {
  void injectReplayFragment(ReplayFragment replayFragment);
}
