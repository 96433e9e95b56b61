/*
 * Supplies the class-name string for the KeyModule map entry, plus a field typed HomeViewModel
 * that keeps the class referenced.
 */
package com.zalterix.app.ui.viewmodels;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zalterix.app.ui.viewmodels.HomeViewModel";
}
