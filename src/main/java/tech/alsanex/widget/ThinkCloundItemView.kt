/*
 * Inflates a list-item layout and fills it from an InfoSeaModel. The heading takes the first
 * non-empty of name, author or title, and the second line takes description or else txt. The image
 * loads through Picasso, with a default drawable shown when there is no URL or the load fails. The
 * bottom bar is hidden when certain marker strings appear. The detail button opens WebActivity2
 * with the model as its "data" extra. bindView is called after construction and may be called
 * again to rebind the view.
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

class ThinkCloundItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.think_clound_item_view, this)

    }

    fun bindView(data:InfoSeaModel){

        // The fallbacks are tried in order. If all three are null or empty, the heading is not
        // set, so a rebound view keeps its earlier text.
        if (data.name != null && "" != data.name){
            findViewById<TextView>(R.id.name).text = data.name
        }else if(data.author != null && "" != data.author){
            findViewById<TextView>(R.id.name).text = data.author
        }else if (data.title != null && "" != data.title){
            findViewById<TextView>(R.id.name).text = data.title
        }





        // txt is used as it stands, even when it is null or empty.
        if (data.description != null && "" !=data.description){
            findViewById<TextView>(R.id.specialty).text = data.description
        }else{
            findViewById<TextView>(R.id.specialty).text = data.txt
        }



        if (data.titleImg != null && "" != data.titleImg ){
            Picasso.with(this.getContext()).load(data.titleImg).error(R.mipmap.index1).into(this.findViewById(R.id.image) as ImageView?)
        }else{
            this.findViewById<ImageView>(R.id.image).setImageDrawable(this.resources.getDrawable(R.mipmap.index1))
        }

        // The checks run in order and any match hides the bar. For example, a name without the
        // marker but a title with it still hides the bar. Every other case sets it back to VISIBLE
        // for rebinding.
        if (data.name?.contains("旅美") ?: false){
            findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.GONE
        }else if(data.title?.contains("旅美") ?: false){
            findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.GONE
        }else if (data.channel?.contains("人才") ?: false){
            findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.VISIBLE
        }



        // Each bind replaces the listener, so a click opens the model that was bound last.
        findViewById<TextView>(R.id.detail).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(context,WebActivity2::class.java)
                intent.putExtra("data",data)
                ContextCompat.startActivity(context, intent, null)

            }
        })


    }


}
