package com.zalterix.app.ui.replay;

public final class ReplayViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal ReplayViewModel's fully qualified name, since the map is keyed by this string.
   */
  public static String lazyClassKeyName = "com.zalterix.app.ui.replay.ReplayViewModel";

  /**
   * Never read; only holds a reference to {@link ReplayViewModel}.
   */
  static ReplayViewModel keepFieldType;
}
