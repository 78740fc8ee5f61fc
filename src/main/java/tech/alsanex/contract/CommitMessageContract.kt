package tech.alsanex.contract

import tech.alsanex.base.BasePresenter

interface CommitMessageContract {
    interface View {
        fun onCommitSuccess()
        fun onCommitFail()
    }

    /**
     * tag is the request tag that cancelRequest(tag) cancels. Success and failure come back
     * through View.
     */
    interface Presenter : BasePresenter {
        fun onCommitMessage(tag: String, message: String, id: String, session: String)
    }
}
