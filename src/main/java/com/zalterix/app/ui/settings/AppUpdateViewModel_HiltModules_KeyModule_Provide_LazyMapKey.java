package com.zalterix.app.ui.settings;

public final class AppUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match AppUpdateViewModel's qualified name, the same as the Binds module's key.
   */
  public static String lazyClassKeyName = "com.zalterix.app.ui.settings.AppUpdateViewModel";

  /**
   * Never read; only holds a reference to {@link AppUpdateViewModel}.
   */
  static AppUpdateViewModel keepFieldType;
}
