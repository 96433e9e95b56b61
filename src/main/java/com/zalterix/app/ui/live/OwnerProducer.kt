/*
 * Calls the given owner producer on every invocation and keeps no cached owner.
 */
package com.zalterix.app.ui.live

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
            return ownerProducer.invoke()
        }
}
