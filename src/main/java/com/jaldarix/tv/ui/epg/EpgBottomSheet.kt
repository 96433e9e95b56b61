/*
 * Declares the class EpgBottomSheet, which has no members or behavior.
 */
package com.jaldarix.tv.ui.epg

class EpgBottomSheet
