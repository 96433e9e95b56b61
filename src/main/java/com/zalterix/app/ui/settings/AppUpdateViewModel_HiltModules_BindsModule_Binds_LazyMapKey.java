package com.zalterix.app.ui.settings;

public final class AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal AppUpdateViewModel's fully qualified name, since the map is keyed by this string.
   */
  public static String lazyClassKeyName = "com.zalterix.app.ui.settings.AppUpdateViewModel";

  /**
   * Never read; only holds a reference to {@link AppUpdateViewModel}.
   */
  static AppUpdateViewModel keepFieldType;
}
