package com.zalterix.app.ui.home;

public final class HomeVodViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the view model type behind the lazy class key.
  static HomeVodViewModel keepFieldType;

  /**
   * Must stay equal to the view model's fully qualified class name.
   */
  public static String lazyClassKeyName = "com.zalterix.app.ui.home.HomeVodViewModel";
}
