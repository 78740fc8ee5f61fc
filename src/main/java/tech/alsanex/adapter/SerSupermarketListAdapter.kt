/*
 * Shows InfoSeaModel items as ServiceSupermarketItemView rows: getItemView creates a new view from
 * the possibly null context, and refreshItemView hands one item to that view's bindView for
 * display.
 */
package tech.alsanex.adapter

import android.content.Context

import tech.alsanex.base.BaseListAdapter
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.widget.ServiceSupermarketItemView

class SerSupermarketListAdapter : BaseListAdapter<InfoSeaModel,ServiceSupermarketItemView>() {

    override fun refreshItemView(itemView: ServiceSupermarketItemView, data: InfoSeaModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ServiceSupermarketItemView {
       return ServiceSupermarketItemView(context)
    }
}
