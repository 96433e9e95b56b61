/*
 * Binds Channel items to fixed-size poster cards in a horizontal row. submitItems replaces the
 * whole list and rebinds every card. Each card loads its poster with a placeholder, plays a press
 * animation before calling onClick, and when it gains focus it scales up and reports the item
 * through onFocus. isSeries only selects which dimension resources size the cards.
 */
package com.zalterix.app.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.size.Precision
import coil.size.Scale
import com.zalterix.app.R
import com.zalterix.app.data.models.Channel

class HomeVodRowAdapter(
    private val isSeries: Boolean,
    private val onClick: (Channel) -> Unit,
    private val onFocus: (Channel) -> Unit
) : RecyclerView.Adapter<HomeVodRowAdapter.VH>() {

    private val items = mutableListOf<Channel>()

    /**
     * Copies the entries into the adapter's own list, and notifyDataSetChanged rebinds all cards
     * without diffing.
     */
    fun submitItems(list: List<Channel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_vod_card, parent, false)
        // Cards must be focusable so key focus can land on them and fire the focus listener.
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        val vh = VH(v)
        // Apply sizes based on type
        val res = parent.resources
        val w = if (isSeries) res.getDimensionPixelSize(R.dimen.vod_series_w) else res.getDimensionPixelSize(R.dimen.vod_movie_w)
        val h = if (isSeries) res.getDimensionPixelSize(R.dimen.vod_series_h) else res.getDimensionPixelSize(R.dimen.vod_movie_h)
        // The title gets the poster's width so the two line up in the card.
        vh.poster.layoutParams = vh.poster.layoutParams.apply {
            width = w
            height = h
        }
        vh.title.layoutParams = vh.title.layoutParams.apply {
            width = w
        }
        return vh
    }

    override fun onBindViewHolder(h: VH, position: Int) {
        val item = items[position]
        h.title.text = item.title
        // The poster fills the exact view size, and a failed load shows the same placeholder.
        h.poster.load(item.logoUrl) {
            crossfade(false)
            placeholder(R.drawable.placeholder_logo)
            error(R.drawable.placeholder_logo)
            scale(Scale.FILL)
            precision(Precision.EXACT)
        }
        h.itemView.setOnClickListener {
            // Press animation, then callback
            h.itemView.animate().scaleX(0.98f).scaleY(0.98f).setDuration(60).withEndAction {
                h.itemView.animate().scaleX(1.02f).scaleY(1.02f).setDuration(120).start()
                onClick(item)
            }.start()
        }
        h.itemView.setOnFocusChangeListener { v, hasFocus ->
            v.background = ContextCompat.getDrawable(v.context, R.drawable.item_row_bg_selector)
            if (hasFocus) {
                onFocus(item)
                v.startAnimation(AnimationUtils.loadAnimation(v.context, R.anim.focus_in))
                v.animate().scaleX(1.02f).scaleY(1.02f).setDuration(120).start()
            } else {
                v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val poster: ImageView = v.findViewById(R.id.poster)
        val title: TextView = v.findViewById(R.id.title)
    }
}
