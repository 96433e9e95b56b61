/*
 * Declares the method the app component uses to inject SettingsFragment's fields.
 */
package com.zalterix.app.ui.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
