/*
 * Shows one DemandAndSupplyModel.ReleaseBean that arrives in the launching intent's "data" extra.
 * init reads the extra and passes it to initview, which sets up the header back button and title
 * and then fills the four text views. If the extra is missing, only the header is set up.
 */
package tech.alsanex.ui.activity

import kotlinx.android.synthetic.main.demand_supplydetail_activity_layout.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import tech.alsanex.R
import tech.alsanex.base.BaseActivity
import tech.alsanex.model.DemandAndSupplyModel

class DemandAndSupplyDetailActivity : BaseActivity() {


    override fun init() {
        super.init()
        // A missing extra gives null, but an extra of another type makes this cast throw.
        data = intent.getSerializableExtra("data") as DemandAndSupplyModel.ReleaseBean?
        initview(data)
    }

    private var data: DemandAndSupplyModel.ReleaseBean? = null

    private fun initview(model: DemandAndSupplyModel.ReleaseBean?) {
        back.imageResource = R.mipmap.back
        back.onClick { onBackPressed() }
        headerTitle.text = "发布详情"
        if (model != null) {
            tv_duixiang.text = "信息接收对象：" + model.acceptObject
            tv_hangye.text = "行业：" + model.industry
            tv_contentTitle.text="内容："+model.content
            // The note is shown as it is, without the label prefix the three fields above get.
            tv_contentDetail.text = model.note
        }

    }


    override fun getLayoutResId(): Int {
        return R.layout.demand_supplydetail_activity_layout
    }
}
