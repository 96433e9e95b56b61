/*
 * Declares the class HomeScreen, which has no members or behavior.
 */
package com.jaldarix.tv.ui.home

class HomeScreen
