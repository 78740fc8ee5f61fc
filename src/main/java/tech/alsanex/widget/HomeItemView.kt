/*
 * Home-page list row: bindView clears the tag row and refills it with one channel button from
 * ViewUtil.getButton, then sets the title and image from an InfoSeaModel. Images load through
 * Picasso with index4 as the error image, and rows with no URL show index4 directly.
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

class HomeItemView : RelativeLayout {
    constructor (context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.home_item_view, this)
    }

    fun bindView(data: InfoSeaModel) {
        //首页item
        findViewById<LinearLayout>(R.id.layout_tag).removeAllViews()
        // The tag row is emptied first so that a reused row does not gather extra buttons; an
        // empty channel leaves the row with no tag.
        if (data.channel.isNotEmpty() && data.channel!="") {
            findViewById<LinearLayout>(R.id.layout_tag).addView(ViewUtil.getButton(context, data.channel))
        }
        // Title wins and description is the fallback: title "" with description "x" shows "x". If
        // both are empty, the title keeps its previous text.
        if (data.title.isNotEmpty() && data.title!="") {
            findViewById<TextView>(R.id.title).text = data.title
        } else if (data.description.isNotEmpty() && data.description!="") {
            findViewById<TextView>(R.id.title).text = data.description
        }
        if (data.titleImg != null && data.titleImg != "") {
            Picasso.with(context).load(data.titleImg).error(R.mipmap.index4).into(findViewById<ImageView>(R.id.image))
        } else {
            findViewById<ImageView>(R.id.image).setImageDrawable(resources.getDrawable(R.mipmap.index4))
        }
    }
}
