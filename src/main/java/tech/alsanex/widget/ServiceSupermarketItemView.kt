/*
 * Service supermarket list row: bindView shows the title and a single tag button whose text is the
 * model's channel.
 */
package tech.alsanex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import tech.alsanex.R
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.view.ViewUtil

class ServiceSupermarketItemView : RelativeLayout {

    constructor (context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.serpage_item_view, this)
    }

    fun bindView(data: InfoSeaModel) {
        findViewById<TextView>(R.id.title).text = data.title
        findViewById<LinearLayout>(R.id.layout_tag).removeAllViews()
        // The channel is passed with no empty check, so an empty channel still adds a button with
        // no text.
        findViewById<LinearLayout>(R.id.layout_tag).addView(ViewUtil.getButton(context, data.channel))
    }
}
