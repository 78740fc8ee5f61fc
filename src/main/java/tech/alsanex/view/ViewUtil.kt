/*
 * Shared view helpers: getButton builds the small tag buttons that the item views put into their
 * tag rows, and showEmpty switches a list screen over to its empty layout.
 */
package tech.alsanex.view

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import tech.alsanex.R

object ViewUtil {
    fun getButton(context: Context, textStr: String?): Button {
        val button = Button(context)
        button.setTextColor(context.resources.getColor(R.color.tab_text_normal))
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp2))
        // setTextAppearance runs after the color and size calls, so any color or size that the
        // tagButton style defines replaces the two lines above.
        button.setTextAppearance(context, R.style.tagButton)
        button.setBackgroundResource(R.drawable.zixun_bg)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, context.resources.getDimension(R.dimen.dp22).toInt())
        // The 10 here is a raw pixel value, while the height above comes from the dp22 dimension
        // and is truncated to an int.
        params.setMargins(10, 0, 0, 0)
        button.layoutParams = params
        button.text = textStr
        button.setPadding(0, 0, 0, 0)
        return button
    }

    /**
     * Only hides the refresh list and shows the empty layout; nothing here switches it back.
     */
    fun showEmpty(view1: SwipeRefreshLayout, view2: LinearLayout) {
        view1.visibility = View.GONE
        view2.visibility = View.VISIBLE
    }
}
