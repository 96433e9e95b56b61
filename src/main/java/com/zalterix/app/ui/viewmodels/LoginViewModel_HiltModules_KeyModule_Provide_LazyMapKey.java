/*
 * Supplies the class-name string for the KeyModule map entry, plus a field typed LoginViewModel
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
public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zalterix.app.ui.viewmodels.LoginViewModel";
}
