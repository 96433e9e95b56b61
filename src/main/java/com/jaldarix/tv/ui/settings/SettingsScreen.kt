/*
 * Declares the class SettingsScreen, which has no members or behavior.
 */
package com.jaldarix.tv.ui.settings

class SettingsScreen
