package com.zalterix.app.ui.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match SearchViewModel's qualified name, the same as the Binds module's key.
   */
  public static String lazyClassKeyName = "com.zalterix.app.ui.search.SearchViewModel";

  /**
   * Never read; only holds a reference to {@link SearchViewModel}.
   */
  static SearchViewModel keepFieldType;
}
