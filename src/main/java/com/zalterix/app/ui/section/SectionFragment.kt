/*
 * A placeholder page that receives its title and subtitle as fragment arguments. newInstance
 * stores both strings in the argument bundle, which survives fragment recreation, and
 * onViewCreated reads them back into the bound layout.
 */
package com.zalterix.app.ui.section

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zalterix.app.R
import com.zalterix.app.databinding.FragmentSectionPlaceholderBinding

/**
 * Placeholder page that only shows a title and a subtitle.
 */
class SectionFragment : Fragment(R.layout.fragment_section_placeholder) {

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_SUBTITLE = "subtitle"
        fun newInstance(title: String, subtitle: String) = SectionFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_SUBTITLE, subtitle)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSectionPlaceholderBinding.bind(view)
        // A fragment created without newInstance has no arguments. Both texts are then set to null
        // and the views stay empty.
        binding.title.text = arguments?.getString(ARG_TITLE)
        binding.subtitle.text = arguments?.getString(ARG_SUBTITLE)
    }
}
