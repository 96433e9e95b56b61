/*
 * Binds paged VOD items into poster cards whose size the caller fixes, and reports clicks and
 * focus gains through the two callbacks. Paging supplies the items and DIFF decides which cards
 * change. onCreateViewHolder sizes each new card once, and onBindViewHolder fills it for each
 * position.
 */
package com.zalterix.app.ui.vod

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.size.Precision
import coil.size.Scale

import com.zalterix.app.R
import com.zalterix.app.ui.model.VodUi

class VodAdapter(
    private val onClick: (VodUi) -> Unit,
    private val onFocus: (VodUi) -> Unit,
    private val posterW: Int,
    private val posterH: Int,
) : PagingDataAdapter<VodUi, VodAdapter.VH>(DIFF) {

    companion object {
        /**
         * An item's identity is its id, so when an item's fields change it is rebound in place;
         * full equality decides whether that rebind is needed.
         */
        private val DIFF = object : DiffUtil.ItemCallback<VodUi>() {
            override fun areItemsTheSame(o: VodUi, n: VodUi) = o.id == n.id
            override fun areContentsTheSame(o: VodUi, n: VodUi) = o == n
        }
    }

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val poster: ImageView = v.findViewById(R.id.poster)
        val title:  TextView  = v.findViewById(R.id.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vod_card, parent, false)
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        val holder = VH(v)
        // Enforce poster dimensions programmatically for exact portrait mode
        holder.poster.layoutParams = holder.poster.layoutParams.apply {
            width  = posterW
            height = posterH
        }
        // Title is as wide as the poster
        holder.title.layoutParams = holder.title.layoutParams.apply { width = posterW }
        return holder
    }

    override fun onBindViewHolder(h: VH, position: Int) {
        // Paging returns null for positions that are not loaded yet; binding then stops and the
        // holder is left as it is.
        val item = getItem(position) ?: return
        h.title.text = item.title

        // EXACT precision with FILL scale decodes the image to the poster's set size and crops it
        // to fill.
        h.poster.load(item.posterUrl) {
            crossfade(false)
            placeholder(R.drawable.placeholder_logo)
            error(R.drawable.placeholder_logo)
            scale(Scale.FILL)
            precision(Precision.EXACT)
        }

        // The listeners are replaced on every bind, so a recycled holder reports the item now at
        // its position.
        h.itemView.setOnClickListener { onClick(item) }
        h.itemView.setOnFocusChangeListener { v, hasFocus ->
            v.isSelected = hasFocus
            if (hasFocus) onFocus(item)
        }
    }
}
