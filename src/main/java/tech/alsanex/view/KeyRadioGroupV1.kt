package tech.alsanex.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A LinearLayout that works as a RadioGroup for the RadioButtons anywhere below it, also inside
 * nested layouts: checking one unchecks the others and reports its id. The buttons are collected
 * once the layout is inflated.
 */
class KeyRadioGroupV1(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: KeyRadioGroupV1?, checkedId: Int)
    }

    private var listener: OnCheckedChangeListener? = null
    private val buttons = ArrayList<RadioButton>()

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        collect(this)
        buttons.forEach { button ->
            button.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    buttons.forEach { if (it != button) it.isChecked = false }
                    listener?.onCheckedChanged(this, button.id)
                }
            }
        }
    }

    private fun collect(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is RadioButton) buttons.add(child) else if (child is ViewGroup) collect(child)
        }
    }
}
