/*
 * Holds a rail row's icon and label views, looked up once by id when the holder is created.
 */
package com.zalterix.app.ui.rail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalterix.app.R

class RailVH(v: View) : RecyclerView.ViewHolder(v) {
        val icon: ImageView = v.findViewById(R.id.icon)
        val label: TextView = v.findViewById(R.id.label)
    }
