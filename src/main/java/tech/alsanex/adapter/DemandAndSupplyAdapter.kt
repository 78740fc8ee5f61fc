/*
 * Fills a BaseListAdapter with DemandAndSupplyItemView rows: getItemView creates a new row view
 * from the possibly null context, and refreshItemView passes one DemandAndSupplyModel.ReleaseBean
 * to that row's bindView.
 */
package tech.alsanex.adapter

import android.content.Context

import tech.alsanex.base.BaseListAdapter
import tech.alsanex.model.DemandAndSupplyModel
import tech.alsanex.widget.DemandAndSupplyItemView

class DemandAndSupplyAdapter : BaseListAdapter<DemandAndSupplyModel.ReleaseBean, DemandAndSupplyItemView>() {

    override fun refreshItemView(itemView: DemandAndSupplyItemView, data: DemandAndSupplyModel.ReleaseBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): DemandAndSupplyItemView {
        return DemandAndSupplyItemView(context)
    }
}
