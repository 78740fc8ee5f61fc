/*
 * List row for an industrial park zone: bindView shows the combined parent and zone names, blanks
 * the title, and loads the zone image through Picasso with index4 as the fallback.
 */
package tech.alsanex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import tech.alsanex.R
import tech.alsanex.model.BinjiangDevelopmentZoneModel

class IndustrialParkItemView : RelativeLayout{

    constructor (context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.indpark_item_view, this)
    }

    fun bindView(data: BinjiangDevelopmentZoneModel) {

        // parentName and name are joined with no separator, so "A" and "B" show as "AB".
        findViewById<TextView>(R.id.companyName).text = data.parentName + data.name
        // The title is cleared on every bind.
        findViewById<TextView>(R.id.title).text = ""
        if (data.titleImg != null && data.titleImg != "") {
            Picasso.with(context).load(data.titleImg).error(R.mipmap.index4).into(findViewById<ImageView>(R.id.image))
        } else {
            findViewById<ImageView>(R.id.image).setImageDrawable(resources.getDrawable(R.mipmap.index4))
        }
    }
}
