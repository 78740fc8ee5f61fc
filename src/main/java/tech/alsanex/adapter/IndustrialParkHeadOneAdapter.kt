/*
 * Presents IndustrParkHeadModel items as IndustrParkHeadForParkItemView rows: getItemView builds
 * each view from the context, and refreshItemView binds one item, matching
 * IndustrialParkHeadTwoAdapter in both types and behaviour.
 */
package tech.alsanex.adapter

import android.content.Context

import tech.alsanex.base.BaseListAdapter
import tech.alsanex.model.IndustrParkHeadModel
import tech.alsanex.widget.IndustrParkHeadForParkItemView

class IndustrialParkHeadOneAdapter : BaseListAdapter<IndustrParkHeadModel,IndustrParkHeadForParkItemView>() {
    override fun refreshItemView(itemView: IndustrParkHeadForParkItemView, data: IndustrParkHeadModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): IndustrParkHeadForParkItemView {
        return IndustrParkHeadForParkItemView(context)

    }
}
