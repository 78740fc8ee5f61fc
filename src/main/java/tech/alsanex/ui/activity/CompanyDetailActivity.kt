/*
 * Shows one company's pictures and description, taken from the Serializable extra named data in
 * the starting intent. init reads that extra into the data field and sets up the header. It then
 * passes the bean to initView, which fills the views.
 */
package tech.alsanex.ui.activity

import android.widget.ImageView

import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_companydetail.*

import org.jetbrains.anko.sdk25.coroutines.onClick

import tech.alsanex.R
import tech.alsanex.base.BaseActivity
import tech.alsanex.model.ConpanyData

class CompanyDetailActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_companydetail
    }
    private var data: ConpanyData.CustomCompaniesBean? = null
    override fun init() {
        super.init()
        // The cast is to a nullable type, so a missing extra yields null, and initView then leaves
        // the views unchanged.
        data = intent.getSerializableExtra("data") as ConpanyData.CustomCompaniesBean?
        initHeader()
        initView(data)
    }


    private fun initHeader(){
        back.setImageResource(R.mipmap.back)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "公司简介"
        search.visibility = ImageView.GONE //隐藏其他page存在的按钮
    }

    private fun initView(model: ConpanyData.CustomCompaniesBean?) {
        if (model != null) {
            // Each of the three picture slots is shown and loaded only when its URL is non-null
            // and is hidden otherwise, so with only picture1 and picture3 set, image2 is GONE.
            if (model.picture1 != null) {
                image1.visibility = ImageView.VISIBLE
                Picasso.with(this).load(model.picture1).into(image1)
            }else{
                image1.visibility = ImageView.GONE
            }
            if (model.picture2 != null) {
                image2.visibility = ImageView.VISIBLE
                Picasso.with(this).load(model.picture2).into(image2)
            }else{
                image2.visibility = ImageView.GONE
            }
            if (model.picture3 != null) {
                image3.visibility = ImageView.VISIBLE
                Picasso.with(this).load(model.picture3).into(image3)
            }else{
                image3.visibility = ImageView.GONE
            }
            description.text = model.description
        }
    }
}
