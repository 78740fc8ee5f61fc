// Stand-in for BGABanner (cn.bingoogolapple.bgabanner): shows its pages one at a time and, when
// auto play is on, moves to the next one every few seconds.
package cn.bingoogolapple.bgabanner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

object BGABannerUtil {
    /** An ImageView showing the drawable [resId], for use as a banner page. */
    @JvmStatic
    fun getItemImageView(context: Context, resId: Int): ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setImageResource(resId)
    }
}

class BGABanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var views: List<View> = emptyList()
    private var current = 0
    private val next = object : Runnable {
        override fun run() {
            show(current + 1)
            postDelayed(this, INTERVAL)
        }
    }

    /** Shows [views] as the pages, the first one visible. */
    fun setData(views: List<View>) {
        removeAllViews()
        this.views = views
        views.forEach { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        show(0)
    }

    /** Starts or stops moving to the next page every [INTERVAL] ms. */
    fun setAutoPlayAble(autoPlayAble: Boolean) {
        removeCallbacks(next)
        if (autoPlayAble) postDelayed(next, INTERVAL)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    private fun show(position: Int) {
        current = position % views.size
        views.forEachIndexed { i, view -> view.visibility = if (i == current) VISIBLE else GONE }
    }

    private companion object {
        const val INTERVAL = 3000L
    }
}
