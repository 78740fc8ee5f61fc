/*
 * Shows InfoSeaModel items with HomeItemView rows, the same pairing as HomeListAdapter:
 * getItemView creates each view, and refreshItemView binds one item.
 */
package tech.alsanex.adapter

import android.content.Context

import tech.alsanex.base.BaseListAdapter
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.widget.HomeItemView

class InformationListAdapter : BaseListAdapter<InfoSeaModel, HomeItemView>() {
    override fun refreshItemView(itemView: HomeItemView, data: InfoSeaModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): HomeItemView {
        return HomeItemView(context)
    }

}
