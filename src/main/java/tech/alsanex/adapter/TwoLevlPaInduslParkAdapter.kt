/*
 * Presents TowLevePageIndustrParkModel items as TwoLevlPaInduslParkItemView rows: getItemView
 * creates a new view from the possibly null context, and refreshItemView passes one item to that
 * view's bindView for display.
 */
package tech.alsanex.adapter

import android.content.Context

import tech.alsanex.base.BaseListAdapter
import tech.alsanex.model.TowLevePageIndustrParkModel
import tech.alsanex.widget.TwoLevlPaInduslParkItemView

class TwoLevlPaInduslParkAdapter : BaseListAdapter<TowLevePageIndustrParkModel, TwoLevlPaInduslParkItemView>() {
    override fun refreshItemView(itemView: TwoLevlPaInduslParkItemView, data: TowLevePageIndustrParkModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): TwoLevlPaInduslParkItemView {
        return TwoLevlPaInduslParkItemView(context)
    }
}
