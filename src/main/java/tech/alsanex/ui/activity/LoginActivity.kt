/*
 * Login screen: it fills the username and password fields from saved preferences and passes the
 * typed values to LoginPresenter on click. The presenter answers through onUserNameError,
 * onPassWordError or onStartLogin. onStartLogin shows a loading dialog and posts the credentials
 * through NetPost, with this activity as the callback. onSuccess parses the JSON reply as
 * LoginReturn; when its message is "success", it stores the username, password and session, marks
 * the app as logged in and closes. The loading dialog is created on demand and dropped on every
 * dismiss, so both network callbacks close it first.
 */
package tech.alsanex.ui.activity

import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson

import org.jetbrains.anko.toast
import org.jetbrains.anko.sdk25.coroutines.onClick

import android.support.design.widget.TextInputLayout

import tech.alsanex.R
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseActivity
import tech.alsanex.callback.NetPostCallBack
import tech.alsanex.contract.LoginContract
import tech.alsanex.model.LoginReturn
import tech.alsanex.net.NetPost
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.presenter.LoginPresenter
import tech.alsanex.util.DialogUtil
import tech.alsanex.util.Preference

class LoginActivity : BaseActivity(), LoginContract.View,CompoundButton.OnCheckedChangeListener,NetPostCallBack {

    private val Tag = "LoginActivity"
    var progress : Dialog ?= null

    /**
     * Backed by Preference under the key "username" with an empty default; reading returns the
     * stored value and assigning writes it, and the next two fields work the same way.
     */
    private var userId: String by Preference("username", "")
    private var pass: String by Preference("password", "")
    private var session:String by Preference("session","")

    /**
     * Starts true and changes only when the checkbox reports a change, so the layout's initial
     * checked state is not read here.
     */
    private var ifRememberPassword = true

    private val presenter = LoginPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        findViewById<TextInputLayout>(R.id.userName).editText?.setText(userId)
        findViewById<TextInputLayout>(R.id.passWord).editText?.setText(pass)
        findViewById<Button>(R.id.login).setOnClickListener {
            // The fields are read at click time, not from the preferences loaded above.
            presenter.login(findViewById<TextInputLayout>(R.id.userName).editText?.text.toString(),findViewById<TextInputLayout>(R.id.passWord).editText?.text.toString())
        }
        findViewById<CheckBox>(R.id.remember_password).setOnCheckedChangeListener(this)
    }

    private fun startLogin(userName:String,passWord:String){
        // The credentials become part of the URL; the reply arrives in onSuccess or onFail on this
        // activity.
        NetPost.postData(URLProviderUtils.getLoginUrl(userName,passWord),this)
    }

    private fun initHeader(){
        findViewById<TextView>(R.id.headerTitle).setText("登录")
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.back)
        findViewById<ImageView>(R.id.back).onClick {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.search).setVisibility(View.GONE)
    }

    override fun getLayoutResId(): Int = R.layout.activity_login

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        ifRememberPassword = isChecked
    }

    override fun onUserNameError() {
        findViewById<TextInputLayout>(R.id.userName).editText?.error = getString(R.string.userNameError)
    }

    override fun onPassWordError() {
        findViewById<TextInputLayout>(R.id.passWord).editText?.error = getString(R.string.passWordError)
    }

    override fun onStartLogin() {
        showProgress()
        startLogin(findViewById<TextInputLayout>(R.id.userName).editText?.text.toString(),findViewById<TextInputLayout>(R.id.passWord).editText?.text.toString())
    }

    override fun onSuccess(result: String?) {
        dismissProgress()
        val lr = Gson().fromJson<LoginReturn>(result, LoginReturn::class.java)
        // The match is exact, so any other message, including a differently cased one, is shown as
        // an error toast.
        if("success" == lr.message){
            userId = findViewById<TextInputLayout>(R.id.userName).editText?.text.toString()
            pass = findViewById<TextInputLayout>(R.id.passWord).editText?.text.toString()
            // Whatever body holds is stored as its string form.
            session = lr.body.toString()
            toast(getString(R.string.loginSuccess))
            TechApplication.instance.isLogin(true)
            // the stored password is only kept when "remember password" is checked
            if(!ifRememberPassword){
                pass = ""
            }
            finish()
        }else{
            toast(lr.message)
        }
        // This logs the message on both branches.
        Log.e("login",lr.message)
    }

    override fun onFail(error: String?) {
        dismissProgress()
        toast(getString(R.string.loginFail))
    }

    fun showProgress(){
        // While a dialog is held, it is shown again rather than rebuilt.
        if(progress == null){
            progress = DialogUtil.createLoadingDialog(this,getString(R.string.logining))
        }
        progress?.show()
    }

    fun dismissProgress(){
        progress?.dismiss()
        // Clearing the field makes the next showProgress build a fresh dialog.
        progress = null
    }
}
