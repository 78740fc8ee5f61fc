/*
 * Shows one article: it reads a title and id from the launching intent, asks the presenter for the
 * article body and for related terms plus further-reading items, and renders the body in a
 * WebView. The presenter answers through the ContentContract.View callbacks. The body goes through
 * getNewContent before loading, and the term list fills both the labels view and the reading-list
 * adapter. Both requests are tagged so that onDestroy can cancel them.
 */
package tech.alsanex.ui.activity

import android.graphics.Bitmap
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.donkingliang.labels.LabelsView

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.jsoup.Jsoup

import tech.alsanex.R
import tech.alsanex.adapter.ReadListAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseActivity
import tech.alsanex.contract.ContentContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.presenter.ContentPresenter
import tech.alsanex.view.MyRecycleView

class WebActivity : BaseActivity(), ContentContract.View {

    /**
     * Request tag for the content call; the word call uses this plus "1", and onDestroy cancels
     * both, so these strings must match the ones used in initData.
     */
    private val Tag: String = "WebActivity"

    private var list = ArrayList<InfoSeaModel>()
    /**
     * 名词解释列表
     */
    private var readList = ArrayList<InfoSeaModel>()
    /**
     * 名词标题列表
     */
    private var labels = ArrayList<String>()

    private val readAdapter: ReadListAdapter by lazy { ReadListAdapter() }

    val presenter = ContentPresenter(this)

    private val mWebView: WebView by lazy { findViewById(R.id.webView) as WebView }

    var data_id = ""

    /**
     * Turns on JavaScript and installs the custom clients; it runs once through initWebView.
     */
    private var setWebView = {

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(MyWebViewClient());
        mWebView.setWebChromeClient(MyWebChromeClient());
    }

    var data_title: String ?= null

    /**
     * initWebView runs before initData sends the requests, so the WebView is configured before any
     * content callback loads HTML into it.
     */
    override fun init() {
        super.init()

        initHeader()
        initWebView()
        initData()
        initRecycleView()
    }

    private fun initLabel() {
        (findViewById(R.id.mingci_layout) as LinearLayout).visibility = View.VISIBLE
        (findViewById(R.id.labelsView) as LabelsView).labels = labels
        (findViewById(R.id.labelsView) as LabelsView).onLabelClickListener = LabelsView.OnLabelClickListener { view, data, position ->
            startActivity<ExtensionReadActivity>("content" to readList[position].txt, "title" to "名词解释")
        }
    }

    private fun initRecycleView() {
        (findViewById(R.id.read_layout) as LinearLayout).visibility = View.VISIBLE
        with(findViewById(R.id.further_read) as MyRecycleView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = readAdapter
        }

        readAdapter.setMyListener {
            startActivity<ExtensionReadActivity>("content" to it.txt, "title" to "延伸锐读")
        }
    }

    private fun initData() {

        data_title = intent.getStringExtra("title")
        // data_id is a non-null String, so the launching intent must carry a "data_id" extra.
        data_id = intent.getStringExtra("data_id")

        Log.e("data_title","data_title=="+data_title+"|"+data_id)
        (findViewById(R.id.headerTitle) as TextView).text = data_title
        (findViewById(R.id.titleStr) as TextView).text = data_title

        // Only the content callbacks dismiss this dialog; the word callbacks never touch it.
        showProgressDialog("加载中..")
        presenter.onLoadContentData(Tag,data_id)
        presenter.onLoadContentbyWordData(Tag+"1",data_id)
    }

    override fun onLoadContentDataSuccess(infoSeaModel: InfoSeaModel) {

        dismissProgressDialog()
        var textData = getNewContent(infoSeaModel.txt)
        textData.replace("&nbsp"," ")
        // MAIN_URL acts as the base, so relative image and link paths in the HTML resolve against
        // it.
        mWebView.loadDataWithBaseURL(URLProviderUtils.MAIN_URL, textData, "text/html", "utf-8",null);
    }

    override fun onLoadContentDataFail() {
        dismissProgressDialog()
        toast(R.string.loadDataFail)
    }

    /**
     * The first list feeds the term labels and the second feeds the further-reading list.
     */
    override fun onLoadContentbyWordDataSuccess(infoSeaModel: List<InfoSeaModel>?, additional_readList: List<InfoSeaModel>?) {

        readAdapter.updateList(additional_readList)

        // Clearing first means a repeated callback replaces the entries instead of appending
        // duplicates.
        readList.clear()
        labels.clear()
        infoSeaModel?.forEach {
            readList.add(it)
            labels.add(it.title)
        }

        if (labels.size > 0) {
            initLabel()
        }
        // Only an empty, non-null list hides the section; for null, the safe call yields null,
        // which is not 0, so the section stays visible.
        if (additional_readList?.size == 0){
            (findViewById(R.id.read_layout) as LinearLayout).visibility = View.GONE
        }
    }

    override fun onLoadContentbyWordDataFail() {
        (findViewById(R.id.read_layout) as LinearLayout).visibility = View.GONE
    }

    private fun initWebView() {
        setWebView()
    }


    private fun initHeader() {
        (findViewById(R.id.back) as ImageView).setImageResource(R.mipmap.back)
        (findViewById(R.id.back) as ImageView).onClick {
            onBackPressed()
        }

        (findViewById(R.id.search) as ImageView).visibility = View.GONE
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_web
    }

    /**
     * Each override only calls super, so these clients behave like the defaults.
     */
    private inner class MyWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

    private class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if(mWebView!=null){
            mWebView.destroy()
        }
        // Cancels any request still pending under either tag, using the same tags initData sent.
        TechApplication.instance.cancelRequest(Tag)
        TechApplication.instance.cancelRequest(Tag+"1")
    }

    /**
     * 给html中的图片设置宽高
     */
    fun getNewContent(htmltext: String): String {
        // For example, <img src="a.png"> becomes <img src="a.png" width="300px" height="auto">,
        // and the whole document Jsoup builds around the fragment is returned as a string.
        try {
            val doc = Jsoup.parse(htmltext)
            val elements = doc.getElementsByTag("img")
            for (element in elements) {
                element.attr("width", "300px").attr("height", "auto")
            }
            return doc.toString()
        } catch (e: Exception) {
            // On any parsing error the original HTML is returned unchanged, so a page still loads,
            // just without resized images.
            return htmltext
        }

    }
}
