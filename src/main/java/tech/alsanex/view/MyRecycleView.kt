package tech.alsanex.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * The further-reading list of activity_web.
 */
class MyRecycleView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
