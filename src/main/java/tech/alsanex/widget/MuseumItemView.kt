/*
 * Museum list row that reuses the home_item_view layout: bindView shows one fixed tag button, then
 * the title or description, then a Picasso image with index4 as the fallback.
 */
package tech.alsanex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import tech.alsanex.R
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.view.ViewUtil

class MuseumItemView : RelativeLayout {

    constructor (context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.home_item_view, this)
    }

    fun bindView(data: InfoSeaModel) {
        findViewById<LinearLayout>(R.id.layout_tag).removeAllViews()
        // The tag text is the fixed coupe string resource, not a field of the data; clearing the
        // row first keeps it at exactly one button.
        findViewById<LinearLayout>(R.id.layout_tag).addView(ViewUtil.getButton(context, context.getString(R.string.coupe)))

        // Any empty title falls through to description, even an empty one, so an empty description
        // also overwrites old text.
        if (data.title.isNotEmpty() && data.title != "") {
            findViewById<TextView>(R.id.title).text = data.title
        } else {
            findViewById<TextView>(R.id.title).text = data.description
        }
        if (data.titleImg != null && data.titleImg != "") {
            Picasso.with(context).load(data.titleImg).error(R.mipmap.index4).into(findViewById<ImageView>(R.id.image))
        } else {
            findViewById<ImageView>(R.id.image).setImageDrawable(resources.getDrawable(R.mipmap.index4))
        }
    }
}
