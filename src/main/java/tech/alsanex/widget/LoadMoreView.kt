/*
 * Footer view for loading more list items; each of the three constructors inflates view_loadmore
 * into itself, so the view works when built from code or from XML.
 */
package tech.alsanex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import tech.alsanex.R

class LoadMoreView : RelativeLayout {
    /**
     * getContext() is read after super has stored the context that was passed in.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.view_loadmore, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_loadmore, this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.view_loadmore, this)
    }
}
