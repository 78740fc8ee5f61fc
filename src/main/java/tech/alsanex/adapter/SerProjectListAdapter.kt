/*
 * Shows InfoSeaModel items as ServiceProjectItemView rows: getItemView creates a new view from the
 * possibly null context, and refreshItemView hands one item to that view's bindView.
 */
package tech.alsanex.adapter

import android.content.Context

import tech.alsanex.base.BaseListAdapter
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.widget.ServiceProjectItemView

class SerProjectListAdapter : BaseListAdapter<InfoSeaModel,ServiceProjectItemView>() {

    override fun refreshItemView(itemView: ServiceProjectItemView, data: InfoSeaModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ServiceProjectItemView {
        return ServiceProjectItemView(context)
    }
}
