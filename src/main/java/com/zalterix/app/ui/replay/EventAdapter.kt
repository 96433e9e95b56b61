/*
 * Shows a list of events in a RecyclerView, one row per event with its title and its start–end
 * time range. ListAdapter diffs each new list through DIFF, so only rows that changed are rebound.
 * Rows are made focusable so D-pad or keyboard focus can move between them. A click plays a short
 * press animation and then passes the row's event to onClick. Gaining focus passes the event to
 * onFocus and enlarges the row slightly.
 */
package com.zalterix.app.ui.replay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalterix.app.R
import com.zalterix.app.ui.model.EpgEventUi
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class EventAdapter(
    private val onClick: (EpgEventUi) -> Unit,   // тап по строке
    private val onFocus: (EpgEventUi) -> Unit    // строка получила фокус
) : ListAdapter<EpgEventUi, EventAdapter.VH>(DIFF) {

    companion object {
        /**
         * Rows are matched by id, so an updated event keeps its row; equals (o == n) then decides
         * whether that row must be rebound.
         */
        private val DIFF = object : DiffUtil.ItemCallback<EpgEventUi>() {
            override fun areItemsTheSame(o: EpgEventUi, n: EpgEventUi) = o.id == n.id
            override fun areContentsTheSame(o: EpgEventUi, n: EpgEventUi) = o == n
        }
        /**
         * The zone is read once, when the companion is initialised, so a later change of the
         * device time zone is not reflected in rows.
         */
        private val TIME_FMT: DateTimeFormatter =
            DateTimeFormatter.ofPattern("EEE, dd.MM  HH:mm").withZone(ZoneId.systemDefault())
    }

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val time: TextView = v.findViewById(R.id.time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_epg_event, parent, false)
        // Without focusability the focus listener set in onBindViewHolder would never fire on
        // non-touch navigation.
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        return VH(v)
    }

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = getItem(pos)
        h.title.text = item.title

        val s = TIME_FMT.format(Instant.ofEpochMilli(item.startUtcMillis))
        val e = TIME_FMT.format(Instant.ofEpochMilli(item.endUtcMillis))
        // Two formatted instants joined by a spaced en dash, e.g. weekday, day.month and 24-hour
        // time for the start, then the same for the end.
        h.time.text = "$s  –  $e"

        val row: View = h.itemView

        // Listeners are replaced on every bind, so a recycled row always reports the item it
        // currently shows.
        row.setOnClickListener {
            // onClick runs only after the 60 ms shrink ends; the row is then left at 1.02 scale
            // until its focus changes.
            row.animate().scaleX(0.98f).scaleY(0.98f).setDuration(60).withEndAction {
                row.animate().scaleX(1.02f).scaleY(1.02f).setDuration(120).start()
                onClick(item)
            }.start()
        }

        row.setOnFocusChangeListener { view, hasFocus ->
            // переключаем бэкграунд через селектор
            view.background = ContextCompat.getDrawable(view.context, R.drawable.item_row_bg_selector)
            if (hasFocus) {
                onFocus(item)
                // небольшой «пульс» из XML-анимации
                view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.focus_in))
                view.animate().scaleX(1.02f).scaleY(1.02f).setDuration(120).start()
            } else {
                // Losing focus returns the row to normal size, which also undoes the enlargement
                // left by a click.
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
            }
        }
    }
}
