/*
 * Checks that the user name and password are both non-empty before telling the view to start
 * logging in.
 */
package tech.alsanex.presenter

import android.text.TextUtils
import tech.alsanex.contract.LoginContract

class LoginPresenter(val view: LoginContract.View) : LoginContract.Presenter {


    override fun login(userName: String, passWord: String) {

        // The name is checked first, so if both are empty, only the name error is reported.
        if (!TextUtils.isEmpty(userName) && "" != userName) {
            if (!TextUtils.isEmpty(passWord) && "" != passWord) {

                view.onStartLogin()

            } else {
                view.onPassWordError()
            }
        } else {
            view.onUserNameError()
        }
    }
}
