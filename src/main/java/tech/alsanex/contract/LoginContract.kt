package tech.alsanex.contract

import tech.alsanex.base.BasePresenter

interface LoginContract {
    interface View {
        fun onUserNameError()
        fun onPassWordError()
        fun onStartLogin()
    }

    /**
     * Checks the input only; the View starts the request from onStartLogin.
     */
    interface Presenter : BasePresenter {
        fun login(userName: String, passWord: String)
    }
}
