package com.zalterix.app.ui.replay;

public final class ReplayViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match ReplayViewModel's qualified name, the same as the Binds module's key.
   */
  public static String lazyClassKeyName = "com.zalterix.app.ui.replay.ReplayViewModel";

  /**
   * Never read; only holds a reference to {@link ReplayViewModel}.
   */
  static ReplayViewModel keepFieldType;
}
