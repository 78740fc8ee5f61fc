// Stand-in for BottomBar (com.roughike.bottombar): a row of clickable tab titles read from the
// tab xml, reporting the selected tab's id.
package com.roughike.bottombar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import org.xmlpull.v1.XmlPullParser

/**
 * One TextView per `<tab id=".." title=".."/>` of the `bb_tabXmlResource` xml; each view takes its
 * tab's id. The selected tab's title is drawn in another colour.
 */
class BottomBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun interface OnTabSelectListener {
        fun onTabSelected(tabId: Int)
    }

    private val tabs = ArrayList<TextView>()
    private var selected = 0
    private var listener: OnTabSelectListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar)
        val xml = resources.getXml(a.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0))
        a.recycle()
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.eventType != XmlPullParser.START_TAG || xml.name != "tab") continue
            val position = tabs.size
            val tab = TextView(context)
            tab.id = xml.getAttributeResourceValue(null, "id", 0)
            tab.text = xml.getAttributeValue(null, "title")
            tab.gravity = Gravity.CENTER
            tab.setOnClickListener { selectTabAtPosition(position) }
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tabs.add(tab)
        }
        xml.close()
        paint()
    }

    /** Registers [listener] and reports the tab selected now to it at once. */
    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
        listener.onTabSelected(tabs[selected].id)
    }

    /** Selects the tab at [position]; the listener hears of it when the selection changes. */
    fun selectTabAtPosition(position: Int) {
        if (position == selected) return
        selected = position
        paint()
        listener?.onTabSelected(tabs[position].id)
    }

    private fun paint() = tabs.forEachIndexed { i, tab ->
        tab.setTextColor(if (i == selected) Color.rgb(0x1E, 0x88, 0xE5) else Color.GRAY)
    }
}
