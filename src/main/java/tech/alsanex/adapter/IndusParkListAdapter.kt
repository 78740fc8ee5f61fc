/*
 * Presents BinjiangDevelopmentZoneModel items as IndustrialParkItemView rows: getItemView creates
 * a fresh view from the possibly null context, and refreshItemView passes one item to that view's
 * bindView.
 */
package tech.alsanex.adapter

import android.content.Context

import tech.alsanex.base.BaseListAdapter
import tech.alsanex.model.BinjiangDevelopmentZoneModel
import tech.alsanex.widget.IndustrialParkItemView

class IndusParkListAdapter : BaseListAdapter<BinjiangDevelopmentZoneModel, IndustrialParkItemView>() {
    override fun refreshItemView(itemView: IndustrialParkItemView, data: BinjiangDevelopmentZoneModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): IndustrialParkItemView {
        return IndustrialParkItemView(context)
    }
}
