// Stand-in for LabelsView (com.donkingliang.labels): a row of clickable text labels.
package com.donkingliang.labels

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class LabelsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun interface OnLabelClickListener {
        /** [data] is the label's text. */
        fun onLabelClick(label: TextView, data: Any, position: Int)
    }

    var onLabelClickListener: OnLabelClickListener? = null

    /** Setting it replaces the shown labels with one TextView per text. */
    var labels: List<String> = emptyList()
        set(value) {
            field = value
            removeAllViews()
            value.forEachIndexed { position, text ->
                val label = TextView(context)
                label.text = text
                label.setPadding(16, 8, 16, 8)
                label.setOnClickListener { onLabelClickListener?.onLabelClick(label, text, position) }
                addView(label)
            }
        }
}
