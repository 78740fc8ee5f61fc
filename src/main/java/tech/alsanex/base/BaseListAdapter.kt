package tech.alsanex.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

/**
 * A list of T shown in item views V. Subclasses build the row view and bind one element to it; a
 * click on a row hands its element to the listener set with setMyListener.
 */
abstract class BaseListAdapter<T, V : View> : RecyclerView.Adapter<BaseListAdapter.BaseListHolder>() {
    private val list = ArrayList<T>()
    private var listener: ((T) -> Unit)? = null

    class BaseListHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setMyListener(listener: (T) -> Unit) {
        this.listener = listener
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    fun updateList(list: List<T>?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Appends a page of rows.
     */
    fun loadMore(list: List<T>?) {
        list?.let { this.list.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListHolder {
        return BaseListHolder(getItemView(parent.context))
    }

    override fun onBindViewHolder(holder: BaseListHolder, position: Int) {
        val data = list[position]
        @Suppress("UNCHECKED_CAST")
        refreshItemView(holder.itemView as V, data)
        holder.itemView.setOnClickListener { listener?.invoke(data) }
    }

    abstract fun refreshItemView(itemView: V, data: T)

    abstract fun getItemView(context: Context?): V
}
