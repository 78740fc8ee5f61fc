/*
 * Header entry for a park: bindView picks the pressed or normal icon resource held in the model
 * and shows the park name under it.
 */
package tech.alsanex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import tech.alsanex.R
import tech.alsanex.model.IndustrParkHeadModel

class IndustrParkHeadForParkItemView : RelativeLayout {

    constructor (context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.headfor_park_itemview_layout, this)
    }

    fun bindView(data: IndustrParkHeadModel) {
        val mode = data.mode
        // Both branches of mode run the same inner choice, so the icon shown depends only on
        // whichicon.
        when(mode){
            "0"-> {
                // Only the exact string "pressed" selects icon_press; any other value falls
                // through to icon_normal.
                when(data.whichicon){
                    "pressed"-> {
                        findViewById<ImageView>(R.id.iv_parkicon).setImageResource(data.icon_press)
                    }
                    else-> {
                        findViewById<ImageView>(R.id.iv_parkicon).setImageResource(data.icon_normal)
                    }
                }
            }
            else-> {
                when(data.whichicon){
                    "pressed"-> {
                        findViewById<ImageView>(R.id.iv_parkicon).setImageResource(data.icon_press)
                    }
                    else-> {
                        findViewById<ImageView>(R.id.iv_parkicon).setImageResource(data.icon_normal)
                    }
                }
            }
        }

        // The name is assigned as it is, with no empty check.
        findViewById<TextView>(R.id.tv_park_name).text=data.name
    }
}
