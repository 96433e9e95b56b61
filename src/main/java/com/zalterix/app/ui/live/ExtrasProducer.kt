/*
 * Supplies CreationExtras for a lazy ViewModel lookup. Explicit extras from the given producer
 * win, then the owner's default extras, then Empty.
 */
package com.zalterix.app.ui.live

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
                return extras
            }
            // The lazy owner is resolved only on this path, and Empty covers owners without
            // default extras.
            return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
}
