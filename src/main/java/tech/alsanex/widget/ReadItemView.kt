/*
 * Reading list row that inflates read_item_view and shows only the model's title.
 */
package tech.alsanex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import tech.alsanex.R
import tech.alsanex.model.InfoSeaModel

class ReadItemView : RelativeLayout {

    constructor (context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.read_item_view, this)
    }

    fun bindView(data: InfoSeaModel) {
        // The title is set with no empty check, so an empty title blanks the text.
        findViewById<TextView>(R.id.title).text = data.title
    }
}
