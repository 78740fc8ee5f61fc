/*
 * Member list card: bindView fills a name line and a specialty line from the first non-empty of
 * several InfoSeaModel fields, loads the picture through Picasso, and wires the detail link. The
 * link opens WebActivity2 with the whole model as the "data" extra. The bottom layout is hidden on
 * every bind.
 */
package tech.alsanex.widget

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import tech.alsanex.R
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.ui.activity.WebActivity2

class MemberItemView : RelativeLayout {

    constructor (context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.think_clound_item_view, this)
    }

    fun bindView(data: InfoSeaModel) {
        // The name falls back from name to author to title: name "" with author "X" shows "X". If
        // all three are empty, the name view keeps its previous text.
        if (data.name != null && "" != data.name) {
            findViewById<TextView>(R.id.name).text = data.name
        } else if (data.author != null && "" != data.author) {
            findViewById<TextView>(R.id.name).text = data.author
        } else if (data.title != null && "" != data.title) {
            // "&nbsp" is matched without its semicolon: "a&nbspb" gives "a b", but "a&nbsp;b"
            // gives "a ;b".
            val s = data.title.replace("&nbsp", " ")
            findViewById<TextView>(R.id.name).text = s
        }
        // Description goes first and txt is only the fallback. Both get the same "&nbsp"
        // replacement.
        if (data.description != null && "" != data.description) {
            val s = data.description.replace("&nbsp", " ")
            findViewById<TextView>(R.id.specialty).text = s
        } else if (data.txt != null && "" != data.txt) {
            val s = data.txt.replace("&nbsp", " ")
            findViewById<TextView>(R.id.specialty).text = s
        }
        // Hidden unconditionally on each bind, whatever the data holds.
        findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.GONE
        if (data.titleImg != null && data.titleImg != "") {
            // This card uses index1 both as the Picasso error image and as the image shown when
            // there is no URL.
            Picasso.with(context).load(data.titleImg).error(R.mipmap.index1).into(findViewById<ImageView>(R.id.image))
        } else {
            findViewById<ImageView>(R.id.image).setImageDrawable(resources.getDrawable(R.mipmap.index1))
        }
        // A new listener replaces the old one on each bind, so the click always sends the model
        // most recently bound to this view.
        findViewById<TextView>(R.id.detail).setOnClickListener {
            //查看详情
            val intent = Intent(this.context, WebActivity2::class.java)
            // Passing the model as an extra requires InfoSeaModel to be Serializable or
            // Parcelable.
            intent.putExtra("data", data)
            ContextCompat.startActivity(this.context, intent, null)
        }
    }
}
