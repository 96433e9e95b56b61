/*
 * Binds a list of ChannelUi rows to recycled views, showing the name, a favorite icon tinted by
 * state, and a logo loaded with Coil or a dimmed placeholder. Each bind installs new listeners
 * that report through the three nullable callback fields. submitList replaces the whole list,
 * while updateFavoriteAt changes one entry and refreshes only that row.
 */
package com.zalterix.app.ui.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.dispose
import coil.load
import coil.request.CachePolicy

import com.zalterix.app.R
import com.zalterix.app.ui.model.ChannelUi

class LiveChannelAdapter(
    private var items: List<ChannelUi> = emptyList()
) : RecyclerView.Adapter<LiveChannelAdapter.VH>() {

    var onChannelFocused: ((ChannelUi, Int) -> Unit)? = null
    var onChannelClicked: ((ChannelUi) -> Unit)? = null
    var onFavoriteToggle: ((ChannelUi, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_live_channel, parent, false)

        // Rows must be focusable so that focus navigation reaches them and the focus listener set
        // in onBindViewHolder fires.
        v.isFocusable = true
        v.isFocusableInTouchMode = true

        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]

        holder.title.text = item.name

        // Favorite icon color
        holder.ivFav.setColorFilter(
            holder.itemView.context.getColor(
                if (item.isFavorite) R.color.gtv_accent else R.color.gtv_text_dim
            )
        )

        // Logo: if no url -> placeholder dimmed
        if (item.logoUrl.isNullOrEmpty()) {
            // A recycled row may still be loading the last channel's logo, which would land over
            // the placeholder.
            holder.ivLogo.dispose()
            holder.ivLogo.setImageResource(R.drawable.ic_tv)
            holder.ivLogo.setColorFilter(holder.itemView.context.getColor(R.color.gtv_text_dim))
        } else {
            // A recycled row may still carry the dim tint from the placeholder branch, which would
            // otherwise tint the loaded logo.
            holder.ivLogo.clearColorFilter()
            holder.ivLogo.load(item.logoUrl) {
                crossfade(false)
                memoryCachePolicy(CachePolicy.ENABLED)
                placeholder(R.drawable.ic_tv)
                error(R.drawable.ic_tv)
                allowHardware(true)
            }
        }

        // Focus animation + callback
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            v.animate()
                .scaleX(if (hasFocus) 1.04f else 1.0f)
                .scaleY(if (hasFocus) 1.04f else 1.0f)
                .setDuration(110)
                .start()

            if (hasFocus) {
                // The live adapter position is preferred. If the row is detached, it is
                // NO_POSITION, and the position from this bind is used instead.
                val pos = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: position
                onChannelFocused?.invoke(item, pos)
            }
        }

        holder.itemView.setOnClickListener { onChannelClicked?.invoke(item) }

        holder.ivFav.setOnClickListener {
            val pos = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: position
            // Reads the current list entry rather than the item captured at bind time, so the
            // callback gets the copy stored by updateFavoriteAt.
            onFavoriteToggle?.invoke(items[pos], pos)
        }
    }

    override fun getItemCount(): Int = items.size

    fun submitList(newItems: List<ChannelUi>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun updateFavoriteAt(position: Int, favorite: Boolean) {
        // Positions outside the list, including any position on an empty list, are ignored without
        // a notification.
        if (position !in items.indices) return
        val old = items[position]
        // Copies the list and replaces one entry with a modified copy, so the list passed to
        // submitList is not changed.
        items = items.toMutableList().also {
            it[position] = old.copy(isFavorite = favorite)
        }
        notifyItemChanged(position)
    }

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.tvTitle)
        val ivFav: ImageView = v.findViewById(R.id.ivFav)
        val ivLogo: ImageView = v.findViewById(R.id.ivLogo)
    }
}
