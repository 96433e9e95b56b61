/*
 * Holds the fully qualified LiveViewModel name that serves as the lazy map key for the KeyModule
 * entry.
 */
package com.zalterix.app.ui.live;

public final class LiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zalterix.app.ui.live.LiveViewModel";

  static LiveViewModel keepFieldType;
}
