package com.zalterix.app.ui.vod;

/**
 * Entry point through which the fragment's component fills its injected fields.
 */
public interface VodListFragment_GeneratedInjector {
  /**
   * Injects dependencies into the given instance.
   *
   * @param vodListFragment the instance into which dependencies should be injected
   */
  void injectVodListFragment(VodListFragment vodListFragment);
}
