/*
 * Chooses the ViewModel factory for a lazy lookup. It uses the owner's default factory when the
 * owner supplies one, otherwise the fragment's own default factory.
 */
package com.zalterix.app.ui.live

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
            // Reading the Lazy resolves the owner on the first call, and later calls reuse that
            // same owner.
            val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
}
