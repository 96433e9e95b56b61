/*
 * Shows category names as focusable rows, reporting a click as a selection and a focus gain
 * through onFocused, which does nothing unless one is given.
 */
package com.zalterix.app.ui.vod

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zalterix.app.R

class VodCategoryAdapter(
    private val onSelected: (String) -> Unit,
    private val onFocused: (String) -> Unit = {},
) : ListAdapter<String, VodCategoryAdapter.VH>(DIFF) {

    companion object {
        /**
         * A category is identified by its text alone, so two equal names count as the same item
         * and as unchanged.
         */
        private val DIFF = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(o: String, n: String) = o == n
            override fun areContentsTheSame(o: String, n: String) = o == n
        }
    }

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView  = v.findViewById(R.id.tvTitle)
        val count: TextView  = v.findViewById(R.id.tvCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_row, parent, false)
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        return VH(v)
    }

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = getItem(pos)
        h.title.text = item
        // The count is blanked on every bind, so a recycled row never keeps text from an earlier
        // bind.
        h.count.text = ""
        h.itemView.setOnClickListener { onSelected(item) }
        // Each bind replaces the listeners so they capture the name now shown in this row.
        h.itemView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) onFocused(item)
            // Selected state follows focus
            v.isSelected = hasFocus
        }
    }
}
