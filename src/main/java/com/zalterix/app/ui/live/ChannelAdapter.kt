/*
 * Binds channel rows that show an optional number prefix, a logo loaded through Coil, a favorite
 * heart and an EPG button. Focus, click, favorite-toggle and EPG events go back through four
 * callbacks. Items are diffed by id and get stable ids derived from that id. Every bind reattaches
 * listeners that capture the bound item, so callbacks receive the ChannelUi the row was last bound
 * to.
 */
package com.zalterix.app.ui.live

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale
import com.zalterix.app.R
import com.zalterix.app.ui.model.ChannelUi

class ChannelAdapter(
    private val onFocused: (ChannelUi) -> Unit,
    private val onClicked: (ChannelUi) -> Unit,
    private val onToggleFavorite: (ChannelUi, Boolean) -> Unit,
    private val onEpg: (ChannelUi) -> Unit
) : ListAdapter<ChannelUi, ChannelAdapter.VH>(DIFF) {
    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ChannelUi>() {
            override fun areItemsTheSame(o: ChannelUi, n: ChannelUi) = o.id == n.id
            override fun areContentsTheSame(o: ChannelUi, n: ChannelUi) = o == n
        }
    }

    init {
        // Stable IDs let RecyclerView keep focus and view state across list updates.
        setHasStableIds(true)
    }

    /**
     * The id's hashCode is widened to Long; it must stay in step with areItemsTheSame, which also
     * compares ids.
     */
    override fun getItemId(position: Int) = getItem(position).id.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_channel_row, parent, false)
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        return VH(v)
    }
    override fun onBindViewHolder(h: VH, position: Int) {
        val item = getItem(position)
        // Prefix the channel number when there is one: "123  ·  Name".
        val num = item.number?.toString().orEmpty()
        h.tvName.text = if (num.isNotEmpty()) "$num  ·  ${item.name}" else item.name
        // Crossfade is off and the same placeholder covers both loading and failure; Scale.FIT
        // with Precision.EXACT sizes the decoded logo to fit the ImageView.
        val request = ImageRequest.Builder(h.ivLogo.context)
            .data(item.logoUrl)
            .target(h.ivLogo)
            .crossfade(false)
            .placeholder(R.drawable.placeholder_logo)
            .error(R.drawable.placeholder_logo)
            .scale(Scale.FIT)
            .precision(Precision.EXACT)
            .build()
        Coil.imageLoader(h.ivLogo.context).enqueue(request)
        // The heart shows only for favorites, filled and tinted with the error color;
        // non-favorites get the outline icon and dim tint while it is hidden.
        h.btnFav.visibility = if (item.isFavorite) View.VISIBLE else View.GONE
        h.btnFav.setImageResource(if (item.isFavorite) R.drawable.ic_heart_filled else R.drawable.ic_heart)
        h.btnFav.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                h.itemView.context,
                if (item.isFavorite) R.color.gtv_error else R.color.gtv_text_dim
            )
        )
        h.btnFav.setOnClickListener {
            // newState comes from the bound item, so it flips only after a new list is submitted
            // and the row rebinds.
            val newState = !item.isFavorite
            // Optimistic UI update before the callback
            h.btnFav.visibility = if (newState) View.VISIBLE else View.GONE
            h.btnFav.setImageResource(if (newState) R.drawable.ic_heart_filled else R.drawable.ic_heart)
            // The tint is not changed here; it is set again on the next bind.
            onToggleFavorite(item, newState)
        }
        h.btnEpg.setOnClickListener { onEpg(item) }
        h.itemView.setOnClickListener { onClicked(item) }
        h.itemView.setOnFocusChangeListener { v, hasFocus ->
            v.isSelected = hasFocus
            if (hasFocus) onFocused(item)
        }
    }
    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val ivLogo: ImageView = v.findViewById(R.id.ivLogo)
        val tvName: TextView = v.findViewById(R.id.tvName)
        val btnFav: ImageButton = v.findViewById(R.id.btnFav)
        val btnEpg: ImageButton = v.findViewById(R.id.btnEpg)
    }
}
