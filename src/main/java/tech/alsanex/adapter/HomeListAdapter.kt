/*
 * Shows InfoSeaModel items as HomeItemView rows: getItemView makes a new view for the given
 * context, and refreshItemView binds one item into it.
 */
package tech.alsanex.adapter

import android.content.Context

import tech.alsanex.base.BaseListAdapter
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.widget.HomeItemView

class HomeListAdapter : BaseListAdapter<InfoSeaModel,HomeItemView>() {

    override fun refreshItemView(itemView: HomeItemView, data: InfoSeaModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): HomeItemView {
        return HomeItemView(context)
    }
}
