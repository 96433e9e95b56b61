/*
 * Shows category rows with a title and count in a RecyclerView list. Clicks are reported through
 * onSelected and focus gains through onFocused, which does nothing unless a handler is passed.
 */
package com.zalterix.app.ui.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalterix.app.R
import com.zalterix.app.ui.model.CategoryUi

class CategoryAdapter(
    private val onSelected: (CategoryUi) -> Unit,
    private val onFocused: (CategoryUi) -> Unit = {}
) : ListAdapter<CategoryUi, CategoryAdapter.VH>(DIFF) {
    companion object {
        /**
         * Rows match by id and redraw only when o == n is false, so a changed count on the same id
         * updates that row in place.
         */
        private val DIFF = object : DiffUtil.ItemCallback<CategoryUi>() {
            override fun areItemsTheSame(o: CategoryUi, n: CategoryUi) = o.id == n.id
            override fun areContentsTheSame(o: CategoryUi, n: CategoryUi) = o == n
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category_row, parent, false)
        // Both flags let the row hold focus in touch mode as well as under key navigation.
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        return VH(v)
    }
    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = getItem(pos)
        h.title.text = item.title
        h.count.text = item.count.toString()
        h.itemView.setOnClickListener { onSelected(item) }
        h.itemView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) onFocused(item)
            // Mirroring focus into the selected state lets state-based drawables in the row mark
            // the focused row.
            v.isSelected = hasFocus
        }
    }
    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.tvTitle)
        val count: TextView = v.findViewById(R.id.tvCount)
    }
}
