/*
 * Lets a logged-in user fill in a release form of checkboxes, two radio buttons and a text field,
 * then submit it. When the release button is clicked, initData turns three checkbox groups into
 * index lists, reads the supply/demand choice and the note, and checks them in order. A missing
 * login opens LoginActivity, a missing field shows a toast, and a complete form goes to
 * ReleasePresenter. The presenter replies through the ReleaseContract.View callbacks, and a
 * "SUCCESS" status shows the response reason and closes the screen.
 */
package tech.alsanex.ui.activity

import android.os.Bundle

import kotlinx.android.synthetic.main.release_activity_layout.*

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

import tech.alsanex.R
import tech.alsanex.base.BaseActivity
import tech.alsanex.contract.ReleaseContract
import tech.alsanex.model.ReleaseCuccess
import tech.alsanex.presenter.ReleasePresenter
import tech.alsanex.util.Preference

class ReleaseActivity : BaseActivity(), ReleaseContract.View {
    /**
     * Read through the Preference delegate under the key "username" with an empty default, and the
     * click handler treats that empty value as not logged in.
     */
    private var userId: String by Preference("username", "")

    /**
     * These hold the encoded form values between reading the views and passing them to the
     * presenter, and supplyOrDemand is the only one not reassigned on every click.
     */
    var acceptObject : String? = ""
    var industry : String? = ""
    var supplyOrDemand : String? = ""
    var content : String? = ""
    var note : String? = ""

    /**
     * The activity passes itself to the presenter as its view, so results come back through the
     * callbacks below.
     */
    val presenter = ReleasePresenter(this)

    override fun getLayoutResId(): Int {
        return R.layout.release_activity_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    fun initView(){
        headerTitle.text = "发布"
        back.imageResource = R.mipmap.back
        back.onClick {
            onBackPressed()
        }
    }

    // Each checkbox group is sent as a comma-separated list of the checked option indexes.
    fun initData(){
        btn_release.setOnClickListener {

            var s0 = ""
            var s1 = ""
            var s2 = ""
            var s3 = ""
            var s4 = ""

            if (checkbox_enterprise.isChecked)
            {
                s0 = "0"
            }
            if (checkbox_expert.isChecked)
            {
                s1 = ",1"
            }
            if (checkbox_learn.isChecked)
            {
                s2 = ",2"
            }
            if (checkbox_government.isChecked)
            {
                s3 = ",3"
            }
            if (checkbox_intermediary.isChecked)
            {
                s4 = ",4"
            }

            acceptObject = s0 + s1 + s2 + s3 + s4
            // Drop the leading comma when the first option is unchecked
            if(s0 == "" && acceptObject != "")
            {
                // Example: with expert and government checked the joined string is ",1,3" and
                // substring(1) gives "1,3", while with enterprise and learn checked it is "0,2"
                // and stays as it is.
                acceptObject = (s0 + s1 + s2 + s3 + s4).substring(1, (s0 + s1 + s2 + s3 + s4).length)
            }

            var s00 = ""
            var s01 = ""
            var s02 = ""
            var s03 = ""
            var s04 = ""

            if (checkbox_software.isChecked)
            {
                s00 = "0"
            }
            if (checkbox_life_science.isChecked)
            {
                s01 = ",1"
            }
            if (checkbox_mechanical.isChecked)
            {
                s02 = ",2"
            }
            if (checkbox_thumbtack.isChecked)
            {
                s03 = ",3"
            }
            if (checkbox_education.isChecked)
            {
                s04 = ",4"
            }

            industry = s00 + s01 + s02 + s03 + s04
            if(s00 == "" && industry != "")
            {
                industry = (s00 + s01 + s02 + s03 + s04).substring(1, (s00 + s01 + s02 + s03 + s04).length)
            }

            // "0" for supply, "1" for demand
            if (true == rb_supply.isChecked){
                supplyOrDemand = "0"
            }
            else if(true == rb_demand.isChecked){
                supplyOrDemand = "1"
            }

            var s10 = ""
            var s11 = ""
            var s12 = ""
            var s13 = ""
            var s14 = ""

            if (checkbox_achievement.isChecked)
            {
                s10 = "0"
            }
            if (checkbox_patent.isChecked)
            {
                s11 = ",1"
            }
            if (checkbox_mechanical2.isChecked)
            {
                s12 = ",2"
            }
            if (checkbox_service.isChecked)
            {
                s13 = ",3"
            }
            if (checkbox_equipment.isChecked)
            {
                s14 = ",4"
            }

            content = s10 + s11 + s12 + s13 + s14
            if (s10 == "" && content != ""){
                content = (s10 + s11 + s12 + s13 + s14).substring(1,(s10 + s11 + s12 + s13 + s14).length)
            }

            note = et_content.text.toString()

            // The checks run in this order and the first one that fails wins, so a user who is not
            // logged in goes to LoginActivity before any field is checked.
            if ("" == userId){
                startActivity<LoginActivity>()
            }else if (acceptObject == ""){
                toast("请选择信息接收对象")
            }else if(industry == ""){
                toast("请选择行业")
            }else if(supplyOrDemand == ""){
                toast("请选择供需")
            }else if(content == ""){
                toast("请选择内容")
            }else if(note == ""){
                toast("请填写详细内容")
            }else{
                // The empty first argument and "13" are passed unchanged on every submit.
                presenter.onLoadData("", "13", acceptObject!!, industry!!, supplyOrDemand!!, content!!, note!!)
            }
        }
    }

    override fun onLoadListDataSuccess(data: ReleaseCuccess) {
        // Any other status leaves the screen open and shows no message.
        if (data.responseStatus == "SUCCESS"){
            toast(data.responseReason)
            finish()
        }
    }

    override fun onLoadListDataFail() {
    }

    override fun onLoadMoreListDataSuccess(data: ReleaseCuccess) {
    }

    override fun onLoadMoreListDataFail() {
    }
}
