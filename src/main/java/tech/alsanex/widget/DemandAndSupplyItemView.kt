/*
 * List row for one supply or demand entry; the constructor inflates the layout into this view so
 * that bindView can look up its text by id.
 */
package tech.alsanex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import tech.alsanex.R
import tech.alsanex.model.DemandAndSupplyModel

class DemandAndSupplyItemView : RelativeLayout {

    constructor (context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.demand_and_supply_item_layout, this)
    }

    fun bindView(data: DemandAndSupplyModel.ReleaseBean) {
        // When content is empty, the text view keeps whatever it showed before.
        if (data.content != "") {
            findViewById<TextView>(R.id.tv_content).text = data.note
        }

    }
}
