/*
 * Shows InfoSeaModel items as ThinkCloundItemView rows: getItemView creates a new view from the
 * possibly null context, and refreshItemView hands one item to that view's bindView.
 */
package tech.alsanex.adapter

import android.content.Context

import tech.alsanex.base.BaseListAdapter
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.widget.ThinkCloundItemView

class ThinkCloundListAdapter : BaseListAdapter<InfoSeaModel, ThinkCloundItemView>() {

    override fun refreshItemView(itemView: ThinkCloundItemView, data: InfoSeaModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ThinkCloundItemView {
        return ThinkCloundItemView(context)
    }

}
