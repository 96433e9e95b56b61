package com.zalterix.app.ui.vod;

/**
 * Entry point through which the fragment's component fills its injected fields.
 */
public interface VodDetailsFragment_GeneratedInjector {
  /**
   * Injects dependencies into the given instance.
   *
   * @param vodDetailsFragment the instance into which dependencies should be injected
   */
  void injectVodDetailsFragment(VodDetailsFragment vodDetailsFragment);
}
