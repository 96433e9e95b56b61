/*
 * Declares the class GetChannels, which has no members or behavior.
 */
package com.jaldarix.tv.domain.usecase

class GetChannels
