/*
 * Shows InfoSeaModel items as ReadItemView rows: getItemView creates a new view from the context,
 * and refreshItemView hands one item to that view's bindView.
 */
package tech.alsanex.adapter

import android.content.Context

import tech.alsanex.base.BaseListAdapter
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.widget.ReadItemView

class ReadListAdapter : BaseListAdapter<InfoSeaModel, ReadItemView>() {
    override fun refreshItemView(itemView: ReadItemView, data: InfoSeaModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ReadItemView {
        return ReadItemView(context)
    }
}
