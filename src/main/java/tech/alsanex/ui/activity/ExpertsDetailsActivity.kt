/*
 * Shows one item passed in the intent under "data" and lets a logged-in user leave a message about
 * it. init reads the item first, then fills the header and the name, image, detail and title views
 * from it; initView does nothing when the item is null. The message button opens a dialog through
 * DialogUtil, which hands the typed text back to commitMessage. commitMessage shows a progress
 * dialog and passes the text, the item id and the session to CommitPresenter. onCommitSuccess or
 * onCommitFail then closes the progress dialog and shows a toast.
 */
package tech.alsanex.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast
import tech.alsanex.R
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseActivity
import tech.alsanex.callback.LeaveMessageCallBack
import tech.alsanex.contract.CommitMessageContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.presenter.CommitPresenter
import tech.alsanex.util.DialogUtil
import tech.alsanex.util.Preference

class ExpertsDetailsActivity : BaseActivity() , LeaveMessageCallBack, CommitMessageContract.View {
    private val Tag = ExpertsDetailsActivity::class.java.simpleName
    /**
     * Backed by the Preference delegate with key "session" and default ""; it is sent as the
     * session argument on each commit.
     */
    private var session: String  by Preference("session", "")
    /**
     * Given this activity, which implements CommitMessageContract.View.
     */
    val presenter: CommitPresenter = CommitPresenter(this)

    var data: InfoSeaModel?=null
    override fun init() {
        super.init()
        // The cast is to a nullable type, so a missing extra leaves data null instead of throwing.
        data = intent.getSerializableExtra("data") as InfoSeaModel?
        initHeader()
        initView()
    }

    private fun initView() {
        data?.let {
            findViewById<TextView>(R.id.name).text = it.title
            try {
                // Example: if titleImg is "" or null, contentImg is loaded into the same ImageView
                // instead.
                if (it.titleImg != null && "" != it.titleImg) {
                    Picasso.with(this).load(it.titleImg).into(findViewById<ImageView>(R.id.image))
                } else {
                    Picasso.with(this).load(it.contentImg).into(findViewById<ImageView>(R.id.image))
                }
            }catch (e: Exception){}

            findViewById<TextView>(R.id.detail).text = it.txt
            findViewById<TextView>(R.id.headerTitle).text  = it.title
        }
    }

    private fun initHeader() {
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.back)
        findViewById<ImageView>(R.id.back).onClick {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.search).visibility = View.GONE
        findViewById<TextView>(R.id.message).onClick {
            // Only logged-in users get the dialog; it receives this activity as
            // LeaveMessageCallBack, so commitMessage is called back here.
            if(TechApplication.instance.ifLogin) {
                DialogUtil.showMessageDialog(this@ExpertsDetailsActivity, this@ExpertsDetailsActivity)
            }else{
                toast("请先登录")
            }
        }
    }

    override fun getLayoutResId(): Int {
        return  R.layout.activity_expert_detail
    }

    override fun commitMessage(message: String) {
        showProgressDialog("提交中..")
        // When data is null, data?.id.toString() gives the string "null" as the id.
        presenter.onCommitMessage(Tag, message, data?.id.toString(), session)
    }

    override fun onCommitSuccess() {
        dismissProgressDialog()
        toast("留言成功")
    }

    override fun onCommitFail() {
        dismissProgressDialog()
        toast("留言失败")
    }
}
