/*
 * Returns the ViewModelStore of the lazily resolved owner, which is resolved on the first call
 * only.
 */
package com.zalterix.app.ui.live

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
            return ownerDelegate.value.viewModelStore
        }
}
