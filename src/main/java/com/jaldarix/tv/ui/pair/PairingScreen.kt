/*
 * Declares the class PairingScreen, which has no members or behavior.
 */
package com.jaldarix.tv.ui.pair

class PairingScreen
