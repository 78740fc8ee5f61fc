/*
 * Inflates a one-line item layout and shows the model's title in its names text view.
 */
package tech.alsanex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import tech.alsanex.R
import tech.alsanex.model.TowLevePageIndustrParkModel

class TwoLevlPaInduslParkItemView constructor(context: Context?, attrs: AttributeSet? = null):RelativeLayout(context,attrs) {

    init {
        View.inflate(context, R.layout.two_page_item_view,this)
    }

    fun bindView(data: TowLevePageIndustrParkModel){
        // A null title skips the update, so a rebound view keeps its old title.
        if (data.title != null){
            findViewById<TextView>(R.id.names).text = data.title
        }

    }
}
