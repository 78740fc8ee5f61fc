/*
 * Shows InfoSeaModel items as MemberItemView rows: getItemView creates a new view from the
 * context, and refreshItemView hands one item to its bindView.
 */
package tech.alsanex.adapter

import android.content.Context

import tech.alsanex.base.BaseListAdapter
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.widget.MemberItemView

class MemberListAdapter : BaseListAdapter<InfoSeaModel, MemberItemView>() {

    override fun refreshItemView(itemView: MemberItemView, data: InfoSeaModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): MemberItemView {
        return MemberItemView(context)
    }

}
