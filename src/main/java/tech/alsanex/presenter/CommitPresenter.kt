/*
 * Sends a comment by GET and tells the view whether the server accepted it. The reply is parsed as
 * LoginReturn, and only a message of exactly "success" counts as success; any other message, or a
 * network failure, calls onCommitFail.
 */
package tech.alsanex.presenter

import com.google.gson.Gson
import tech.alsanex.callback.NetGetCallBack
import tech.alsanex.contract.CommitMessageContract
import tech.alsanex.model.LoginReturn
import tech.alsanex.net.NetUtil
import tech.alsanex.net.URLProviderUtils

class CommitPresenter(val view : CommitMessageContract.View):CommitMessageContract.Presenter{
    override fun onCommitMessage(tag: String, message: String, id: String, session: String) {
        NetUtil.getData(URLProviderUtils.getCommitCommentUrl(id,message,session),tag,object : NetGetCallBack {
            override fun onSuccess(s: String) {
                // Calling equals on the literal means a null message gives false rather than
                // throwing.
                if("success".equals(Gson().fromJson<LoginReturn>(s,LoginReturn::class.java).message)){
                    view.onCommitSuccess()
                }else{
                    view.onCommitFail()
                }
            }

            override fun onfail() {
                view.onCommitFail()
            }
        })
    }

}
