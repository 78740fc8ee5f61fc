/*
 * Shows a fixed project description on an about screen, under a header whose back button closes
 * the page.
 */
package tech.alsanex.ui.activity

import android.widget.ImageView

import kotlinx.android.synthetic.main.activity_about.*

import org.jetbrains.anko.sdk25.coroutines.onClick

import tech.alsanex.R
import tech.alsanex.base.BaseActivity

class AboutActivity: BaseActivity(){
    override fun getLayoutResId(): Int {
        return R.layout.activity_about
    }

    override fun init() {
        super.init()
        initHeader()
        // The whole description is one string, and its two \r\n pairs split it into three
        // paragraphs in the TextView.
        info.text = stringInfo
    }

    /**
     * The string is built by concatenation when the activity is constructed, and the leading
     * spaces of each paragraph act as indentation.
     */
    val  stringInfo = "      江宁区“网上科协”项目是贯彻实落实江省委办公厅、省政府办公厅于2016年5月印发的 " +
                      "《江苏省科协系统深化改革实施方案》和江宁区委、区政府于2017年8月印发的《江宁区科协系统深化改革方案》。" +
                      "项目建成后，能将科协部门职能、改革任务和内部管理统一纳入“网上科协”管理系统，进一步增强江宁科协组织覆盖能力、" +
                      "提升服务科技工作者的能力，汇聚高端智力服务科技创新转型发展的能力、提升服务全民科学素质的能力，同时增强科协自身能力建设。\r\n" +
                      "       《江宁区“网上科协”项目》WEB端系统是我司协助南京市江宁区科学技术协会联合开发，以方便多形式、多渠道普及科学技术知识，更利于开展学术交流，活跃学术思想，完成全区科技工作者科技咨询服务，接受决策咨询、项目论证、成果鉴定等任务。\r\n" +
                      "       江宁区“网上科协”项目网站，使用JS、jQuery、bootstrap、java（spring、mybatis）、mysql等多种语言，完成数据录入、审核、上报、查询分析等功能,构建区科协系统基础管理信息数据库，完善基础管理工作流程，为后续提供服务提供数据支撑。"

    private fun initHeader(){
        headerTitle.text = "江宁科协"
        back.setImageResource(R.mipmap.back)
        // By default onBackPressed finishes this activity and returns to the previous screen.
        back.onClick {
           onBackPressed()
        }
        search.visibility = ImageView.GONE//隐藏该按钮

    }

}
