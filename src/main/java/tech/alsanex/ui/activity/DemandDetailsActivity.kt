/*
 * Shows the details of one InfoSeaModel passed in the intent's "data" extra, and lets a logged-in
 * user leave a message on it. init sets up the header, and then initData shows a progress dialog
 * and asks ContentPresenter for the full content. The result returns through
 * onLoadContentDataSuccess or onLoadContentDataFail, and both dismiss the dialog. A submitted
 * message travels from DialogUtil back into commitMessage and then to CommitPresenter, which
 * reports through onCommitSuccess or onCommitFail. Both presenters send their requests under Tag,
 * so onDestroy can cancel them.
 */
package tech.alsanex.ui.activity

import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_demand_detail.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast
import tech.alsanex.R
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseActivity
import tech.alsanex.callback.LeaveMessageCallBack
import tech.alsanex.contract.CommitMessageContract
import tech.alsanex.contract.ContentContract
import tech.alsanex.model.AttarModel
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.presenter.CommitPresenter
import tech.alsanex.presenter.ContentPresenter
import tech.alsanex.util.DialogUtil
import tech.alsanex.util.Preference

class DemandDetailsActivity : BaseActivity(), ContentContract.View, CommitMessageContract.View, LeaveMessageCallBack {
    override fun commitMessage(message: String) {
        showProgressDialog("提交中..")
        // When data is null, the id sent is the string "null", because toString is called on the
        // null result of let.
        commitPresenter.onCommitMessage(Tag, message, data?.let { it.id.toString() }.toString(), session)
    }

    override fun onLoadContentbyWordDataFail() {
    }

    override fun onLoadContentbyWordDataSuccess(infoSeaModel: List<InfoSeaModel>?, additional_readList: List<InfoSeaModel>?) {
    }

    /**
     * Used as the request tag for both presenters and again in onDestroy to cancel those requests.
     */
    private val Tag = "DemandDetailsActivity"
    /**
     * Delegated to Preference under the key "session" with an empty default, and sent with every
     * message commit.
     */
    private var session by Preference("session", "")

    override fun init() {
        super.init()
        initHeader()
    }

    private fun initHeader() {
        back.imageResource = R.mipmap.back
        back.onClick { onBackPressed() }
        headerTitle.text = getString(R.string.demandDetail)
        search.visibility = View.GONE
        message.onClick {
            if (TechApplication.instance.ifLogin){
                // This activity is passed as the LeaveMessageCallBack, so the dialog's submitted
                // text comes back through commitMessage.
                DialogUtil.showMessageDialog(this@DemandDetailsActivity, this@DemandDetailsActivity)
            }else{
                toast("请先登录")
            }
        }
        initData()

    }

    private fun initData() {
        data = intent.getSerializableExtra("data") as InfoSeaModel?
        showProgressDialog("加载中..")
        // Same id handling as in commitMessage: a null data sends "null".
        presenter.onLoadContentData(Tag, data?.let { it.id.toString() }.toString())
    }

    var data: InfoSeaModel? = null


    /**
     * Both presenters are created while the activity is being constructed, with this activity as
     * their view.
     */
    val presenter = ContentPresenter(this)
    val commitPresenter = CommitPresenter(this)
    override fun getLayoutResId(): Int {
        return R.layout.activity_demand_detail
    }

    override fun onDestroy() {
        super.onDestroy()
        TechApplication.instance.cancelRequest(Tag)
    }

    override fun onCommitSuccess() {
        dismissProgressDialog()
        toast("提交留言成功")
    }

    override fun onCommitFail() {
        dismissProgressDialog()
        toast("提交留言失败")
    }

    override fun onLoadContentDataSuccess(infoSeaModel: InfoSeaModel) {
        dismissProgressDialog()
        // A TypeToken keeps the generic element type, which Gson needs to build an ArrayList of
        // AttarModel instead of untyped maps.
        val listType = object : TypeToken<ArrayList<AttarModel>>() {}.type
        val list = Gson().fromJson<ArrayList<AttarModel>>(infoSeaModel.contentAttr.toString(), listType)
        val channel = data?.let { it.channel }
        type.text = channel
        // The !! throws if data or its channel is null. A channel that contains the substring
        // shows the technical section, and any other channel shows the talent section.
        if (channel!!.contains("技术")) {
            technical.visibility = View.VISIBLE
            demandName.text = data?.title
            demand_descript.text = infoSeaModel.txt
            // If an attribute name appears more than once, the later entry overwrites the text set
            // by the earlier one.
            for (bean in list) {

                if (bean.attrName == "district") {
                    area.text = bean.attrValue
                }
                if (bean.attrName == "budget") {
                    budget.text = bean.attrValue
                }
            }

        } else {
            talent.visibility = View.VISIBLE
            jobName.text = data?.title
            company.text = infoSeaModel.txt
            // The talent section maps payment, district and work_description to salary, workAreas
            // and jobDescription. Other attribute names are ignored.
            for (bean in list) {

                if (bean.attrName == "payment") {
                    salary.text = bean.attrValue
                }
                if (bean.attrName == "district") {
                    workAreas.text = bean.attrValue
                }
                if (bean.attrName == "work_description") {
                    jobDescription.text = bean.attrValue
                }
            }

        }
    }

    override fun onLoadContentDataFail() {
        dismissProgressDialog()
        toast(R.string.loadDataFail)
    }
}
