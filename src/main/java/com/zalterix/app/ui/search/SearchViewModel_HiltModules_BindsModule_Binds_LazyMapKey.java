package com.zalterix.app.ui.search;

public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal SearchViewModel's fully qualified name, since the map is keyed by this string.
   */
  public static String lazyClassKeyName = "com.zalterix.app.ui.search.SearchViewModel";

  /**
   * Never read; only holds a reference to {@link SearchViewModel}.
   */
  static SearchViewModel keepFieldType;
}
