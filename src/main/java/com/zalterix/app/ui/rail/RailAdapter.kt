/*
 * Shows navigation rail rows, each an icon and a label, and each calls onClick with its item.
 * Whether a label shows depends on one shared expanded flag and on the row's own focus. Binding
 * applies that state once, and a per-row focus listener applies it again as focus moves. Gaining
 * focus also moves a MotionLayout found by the id railMotion to its end state and scales the row
 * up.
 */
package com.zalterix.app.ui.rail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalterix.app.R

/**
 * Adapter für die Navigationsleiste.
 * Items: Suche / Heim / Live / Aufholen / Filme / Serie / ...
 */
class RailAdapter(
    private val onClick: (RailItem) -> Unit,
    initialItems: List<RailItem> = listOf(
        RailItem(R.id.nav_search,   "Suche",                      R.drawable.ic_search),
        RailItem(R.id.nav_home,     "Heim",                       R.drawable.ic_home),
        RailItem(R.id.nav_live,     "Live Fernsehen",             R.drawable.ic_tv),
        RailItem(R.id.nav_catchup,  "Aufholen",                   R.drawable.ic_replay),
        RailItem(R.id.nav_movies,   "Filme",                      R.drawable.ic_movie),
        RailItem(R.id.nav_series,   "Serie",                      R.drawable.ic_series),
        RailItem(R.id.nav_reload,   "Portal neu lade..",          R.drawable.ic_refresh),
        RailItem(R.id.nav_playlist, "Wiedergabelist..",           R.drawable.ic_list),
        RailItem(R.id.nav_account,  "Konto",                      R.drawable.ic_user),
        RailItem(R.id.nav_settings, "Einstellungen",              R.drawable.ic_settings),
        RailItem(R.id.nav_exit,     "Beenden",                    R.drawable.ic_power),
    )
) : RecyclerView.Adapter<RailVH>() {

    /**
     * Nested item type, with fields in the order id, label, iconRes. The default list above uses
     * this order, not the order of the top-level RailItem in this package.
     */
    data class RailItem(val id: Int, val label: String, val iconRes: Int)

    /**
     * Shared by all rows; while it is false, a label shows only on the focused row.
     */
    private var expanded: Boolean = false

    fun setExpanded(value: Boolean) {
        // Returns early when the value is unchanged, so repeated calls trigger no full rebind.
        if (expanded == value) return
        expanded = value
        notifyDataSetChanged()
    }

    private var items: List<RailItem> = initialItems

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RailVH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rail, parent, false)
        return RailVH(v)
    }

    override fun onBindViewHolder(holder: RailVH, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.label.text = item.label
        // The lambda captures this item, so a recycled holder reports whichever item it was last
        // bound to.
        holder.itemView.setOnClickListener { onClick(item) }

        // Label: hidden only when collapsed and not focused
        val row = holder.itemView as? android.widget.LinearLayout
        // Side padding used only while the label shows. It is 0 if the row isn't a LinearLayout,
        // and then the gravity and padding steps are skipped too.
        val padH = row?.context?.resources?.getDimensionPixelSize(R.dimen.gap_md) ?: 0
        // Collapsed rows center the icon with zero side padding. Cancelling first stops a running
        // fade from raising alpha again after it is set to 0.
        if (!expanded && !holder.itemView.isFocused) {
            holder.label.animate().cancel()
            holder.label.alpha = 0f
            holder.label.visibility = View.GONE
            row?.gravity = android.view.Gravity.CENTER
            row?.setPadding(0, row.paddingTop, 0, row.paddingBottom)
        } else {
            holder.label.visibility = View.VISIBLE
            holder.label.alpha = 1f
            row?.gravity = android.view.Gravity.CENTER_VERTICAL
            row?.setPadding(padH, row.paddingTop, padH, row.paddingBottom)
        }

        // Focus handling per item: expand the rail and show the label on focus.
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            v.rootView.findViewById<View>(R.id.railMotion)
                ?.let { if (hasFocus) (it as? androidx.constraintlayout.motion.widget.MotionLayout)?.transitionToEnd() }

            // Show label (always show if it has focus)
            if (expanded || hasFocus) {
                holder.label.visibility = View.VISIBLE
                // Fades in over 120 ms from the current alpha, for example 0 after a collapsed
                // bind.
                holder.label.animate().alpha(1f).setDuration(120).start()
                row?.gravity = android.view.Gravity.CENTER_VERTICAL
                row?.setPadding(padH, row.paddingTop, padH, row.paddingBottom)
            } else {
                holder.label.animate().cancel()
                holder.label.alpha = 0f
                holder.label.visibility = View.GONE
                row?.gravity = android.view.Gravity.CENTER
                row?.setPadding(0, row.paddingTop, 0, row.paddingBottom)
            }
            // Grows the focused row to 104% and returns it to full size on focus loss, over 110
            // ms.
            v.animate()
                .scaleX(if (hasFocus) 1.04f else 1f)
                .scaleY(if (hasFocus) 1.04f else 1f)
                .setDuration(110)
                .start()
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the whole list and redraws every row with the current expanded state.
     */
    fun setItems(newItems: List<RailItem>) {
        items = newItems
        notifyDataSetChanged()
    }
}
