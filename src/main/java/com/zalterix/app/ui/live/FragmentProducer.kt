/*
 * Acts as a producer function that always returns the fragment it was built with.
 */
package com.zalterix.app.ui.live

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
            return fragment
        }
}
