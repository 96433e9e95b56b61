package com.zalterix.app.ui.vod

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.zalterix.app.R
import com.zalterix.app.data.models.Channel
import com.zalterix.app.databinding.ItemVodCardBinding

/**
 * Episode cards of a series' details page; a click plays that episode.
 */
class VodEpisodeAdapter(
    private val onClick: (Channel) -> Unit,
) : ListAdapter<Channel, VodEpisodeAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Channel>() {
            override fun areItemsTheSame(o: Channel, n: Channel) = o.id == n.id
            override fun areContentsTheSame(o: Channel, n: Channel) = o == n
        }
    }

    class VH(val b: ItemVodCardBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemVodCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        b.root.isFocusable = true
        b.root.isFocusableInTouchMode = true
        // Episode cards take the series poster size
        val w = parent.resources.getDimensionPixelSize(R.dimen.vod_series_w)
        b.poster.layoutParams = b.poster.layoutParams.apply {
            width = w
            height = parent.resources.getDimensionPixelSize(R.dimen.vod_series_h)
        }
        b.title.layoutParams = b.title.layoutParams.apply { width = w }
        return VH(b)
    }

    override fun onBindViewHolder(h: VH, position: Int) {
        val ep = getItem(position)
        h.b.title.text = ep.title
        h.b.poster.load(ep.logoUrl) {
            placeholder(R.drawable.placeholder_logo)
            error(R.drawable.placeholder_logo)
        }
        h.itemView.setOnClickListener { onClick(ep) }
        h.itemView.setOnFocusChangeListener { v, hasFocus -> v.isSelected = hasFocus }
    }
}
