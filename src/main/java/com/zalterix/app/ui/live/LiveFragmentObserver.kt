/*
 * Adapts a lambda into a LiveData Observer that passes each new value straight to it.
 */
package com.zalterix.app.ui.live

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equality and hashCode follow the wrapped function, so two wrappers around the same lambda
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(newValue: Any?) {
        function.invoke(newValue)
    }
}
