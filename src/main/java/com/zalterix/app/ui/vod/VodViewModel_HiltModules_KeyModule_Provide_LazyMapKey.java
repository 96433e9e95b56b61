package com.zalterix.app.ui.vod;

/**
 * Holds the class name used as the lazy map key for the ViewModel key set.
 */
public final class VodViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the name used by the binds module key, or the two maps disagree.
   */
  public static String lazyClassKeyName = "com.zalterix.app.ui.vod.VodViewModel";

  static VodViewModel keepFieldType;
}
