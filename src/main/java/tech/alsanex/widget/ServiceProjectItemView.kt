/*
 * Service project list row: bindView shows the title and a single tag button whose text is the
 * fixed project string resource.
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

class ServiceProjectItemView : RelativeLayout {

    constructor (context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.serproject_item_view, this)
    }

    fun bindView(data: InfoSeaModel) {
        findViewById<TextView>(R.id.title).text = data.title
        // The tag row is cleared before adding, so rebinding still leaves exactly one tag button.
        findViewById<LinearLayout>(R.id.layout_tag).removeAllViews()
        findViewById<LinearLayout>(R.id.layout_tag).addView(ViewUtil.getButton(context, context.getString(R.string.project)))

    }
}
