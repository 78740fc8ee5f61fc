/*
 * Shows the full text of one news item, passed in the "data" extra, inside a WebView with a header
 * bar. initData sends the item's id to ContentPresenter under this class's tag. The presenter
 * answers through the ContentContract.View callbacks: on success every img in the returned HTML is
 * resized by getNewContent and the page is loaded into the WebView, and on failure a toast is
 * shown. Both callbacks dismiss the progress dialog opened before the request, and onDestroy
 * destroys the WebView and cancels requests under the same tag.
 */
package tech.alsanex.ui.activity

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import kotlinx.android.synthetic.main.activity_web.*

import org.jetbrains.anko.toast
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

import tech.alsanex.R
import tech.alsanex.adapter.ReadListAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseActivity
import tech.alsanex.contract.ContentContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.presenter.ContentPresenter

class WebActivity2:BaseActivity(),ContentContract.View{
    /**
     * Tag for the content request, also used in onDestroy to cancel it.
     */
    private val Tag = WebActivity2::class.java.simpleName
    var data: InfoSeaModel? =null//咨询详情
    private val list=ArrayList<String>()//阅读排行列表
    private val labels=ArrayList<String>()
    private val readAdapter:ReadListAdapter by lazy { ReadListAdapter()}
    override fun getLayoutResId(): Int {
        return R.layout.activity_web
    }

    /**
     * The header is set up after initData reads the "data" extra, and the WebView is configured
     * before the content request is sent.
     */
    override fun init() {
        super.init()
        initWebView()
        initData()
        initHeader()
    }

    private fun initData() {
        // The cast is nullable, so a missing extra leaves data null; the id then becomes the
        // string "null" in the request below.
        data = intent.getSerializableExtra("data") as InfoSeaModel?
        titleStr.setText(data?.title)
        showProgressDialog("加载中..")
        presenter.onLoadChannelContentData(Tag,data?.id.toString())
    }

    /**
     * Created when the activity object is constructed, so it exists before init sends the request.
     */
    val presenter:ContentPresenter = ContentPresenter(this)

    override fun onLoadContentDataSuccess(infoSeaModel: InfoSeaModel) {
        dismissProgressDialog()
        val newContent = getNewContent(infoSeaModel.txt)
        newContent.replace("&nbsp", " ")
        // MAIN_URL is the base URL, so relative image and link paths in the server HTML resolve
        // against it.
        mWebView.loadDataWithBaseURL(URLProviderUtils.MAIN_URL,newContent, "text/html", "utf-8", null)
    }

    override fun onLoadContentDataFail() {
        dismissProgressDialog()
        toast(R.string.loadDataFail)
    }

    override fun onLoadContentbyWordDataSuccess(infoSeaModel: List<InfoSeaModel>?, additional_readList: List<InfoSeaModel>?) {
    }

    override fun onLoadContentbyWordDataFail() {
    }

    /**
     * Lookup is deferred to first use, which is the WebView setup in init.
     */
    private val mWebView:WebView by lazy { findViewById<WebView>(R.id.webView)}
    private fun initWebView() {
        setWebView.invoke()
    }
    private var setWebView:() ->Unit={
        mWebView.settings.javaScriptEnabled=true
        mWebView.webViewClient= MyWebViewClient()//当开始加载一个网页时，本类会创建对象以确保该webview可以处理网页加载工作，而不是让第三方浏览器软件来上位网页
        mWebView.webChromeClient= MyWebChromeClient()
    }
    private inner class MyWebViewClient : WebViewClient(){
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

    private class MyWebChromeClient: WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

        }
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back)
        back.onClick {
            onBackPressed()
        }
        headerTitle.setText(data?.title)
        search.visibility= View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebView.destroy()
        TechApplication.instance.cancelRequest(Tag)
    }

    /*
      * fun:对详情页的返回内容进行修改
      * param:服务器返回部分html标记的文本
      * */
    fun getNewContent(htmltext: String): String {
        try {
            val doc = Jsoup.parse(htmltext)
            val elements: Elements = doc.getElementsByTag("img")//获取带有图片的标签
            for (element: Element in elements) {
                // Each img gets fixed attributes, e.g. <img src="a.png"> becomes <img src="a.png"
                // width="300px" height="auto">; the returned string is the whole document Jsoup
                // builds, with html, head and body around the fragment.
                element.attr("width", "300px").attr("height", "auto")
            }
            return doc.toString()
        } catch (e: Exception) {
            // Any parse failure falls back to the unmodified server text.
            return htmltext
        }
    }
}
