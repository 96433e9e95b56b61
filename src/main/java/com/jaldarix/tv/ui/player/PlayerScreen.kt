/*
 * Declares the class PlayerScreen, which has no members or behavior.
 */
package com.jaldarix.tv.ui.player

class PlayerScreen
