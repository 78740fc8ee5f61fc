/*
 * Shows InfoSeaModel items as MuseumItemView rows: getItemView creates a new view from the
 * context, and refreshItemView hands one item to its bindView.
 */
package tech.alsanex.adapter

import android.content.Context

import tech.alsanex.base.BaseListAdapter
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.widget.MuseumItemView

class MuseumListAdapter : BaseListAdapter<InfoSeaModel, MuseumItemView>() {

    override fun refreshItemView(itemView: MuseumItemView, data: InfoSeaModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): MuseumItemView {
        return MuseumItemView(context)
    }
}
