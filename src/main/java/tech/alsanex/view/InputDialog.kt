package tech.alsanex.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window

/**
 * A dialog without a title that shows the given layout as its content.
 */
class InputDialog(context: Context, layout: View) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layout)
    }
}
