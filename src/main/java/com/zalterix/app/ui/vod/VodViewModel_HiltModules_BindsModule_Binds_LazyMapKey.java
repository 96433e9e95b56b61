package com.zalterix.app.ui.vod;

/**
 * Holds the class name used as the lazy map key for the ViewModel binding.
 */
public final class VodViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal VodViewModel's fully qualified name. Renaming the class without this string breaks
   * the map key.
   */
  public static String lazyClassKeyName = "com.zalterix.app.ui.vod.VodViewModel";

  static VodViewModel keepFieldType;
}
