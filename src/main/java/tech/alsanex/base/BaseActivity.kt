/*
 * Base activity that inflates the layout from getLayoutResId before calling the init hook, pins
 * font scale to 1 so system text-size settings do not resize layouts, and keeps one reusable
 * loading dialog plus a keyboard-hiding helper.
 */
package tech.alsanex.base

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.inputmethod.InputMethodManager

import tech.alsanex.util.DialogUtil

abstract class BaseActivity : AppCompatActivity() {
    val inputMethodManager by lazy { getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    abstract fun getLayoutResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView runs before init, so subclasses can look up views inside init.
        setContentView(getLayoutResId())
        init()
    }

    override fun getResources(): Resources {
        val resources = super.getResources()

        resources?.configuration?.fontScale?.let {
            // For example, a system font scale of 1.3 is reset to 1 and pushed back with
            // updateConfiguration before the resources are returned.
            if (it != 1f) {
                val config = resources.configuration //获取设置对象
                config?.fontScale = 1f
                resources.updateConfiguration(config, resources.displayMetrics) //让设置生效
            }
        }

        return resources
    }

    open fun init() {

    }

    private var progDialog: Dialog? = null

    /**
     * 显示ProgressDialog
     *
     * @param text
     */
    protected fun showProgressDialog(text: String) {
        // A dialog is built only when none exists, so a repeated call reuses the existing dialog
        // and keeps its original text instead of the new text.
        if (progDialog == null)
            progDialog = DialogUtil.createLoadingDialog(this, text)
        progDialog?.show()

    }

    /**
     * 隐藏ProgressDialog
     */
    protected fun dismissProgressDialog() {
        if (progDialog != null) {
            progDialog?.dismiss()
            // Clearing the reference makes the next showProgressDialog build a fresh dialog with
            // its own text.
            progDialog = null
        }
    }

    //关闭软键盘
    fun hideSoftKeyboard() {
        // The window token comes from currentFocus; with no focused view there is none to hide.
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }
}
