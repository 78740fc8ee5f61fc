/*
 * Shows HTML text passed in the intent extra "content" inside a WebView, with the "title" extra as
 * the header title. init must read both extras before initHeader and initWebView, because those
 * steps read the title and content fields. Before loading, getNewContent uses Jsoup to set width
 * 300px and height auto on every img tag. The rewritten HTML is loaded with
 * URLProviderUtils.MAIN_URL as the base URL, so relative links and image paths resolve against it.
 * The WebView is created lazily and destroyed in onDestroy.
 */
package tech.alsanex.ui.activity

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jsoup.Jsoup
import tech.alsanex.R
import tech.alsanex.base.BaseActivity
import tech.alsanex.net.URLProviderUtils

class ExtensionReadActivity : BaseActivity() {
    private val Tag = ExtensionReadActivity::class.java.simpleName
    private var title: String  = ""
    private var content: String = ""

    /**自定义WebViewClient*/
    private inner class MyWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

    /**自定义WebChromeClient*/
    private class MyWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    override fun init() {
        super.init()
        title = intent.getStringExtra("title")
        content = intent.getStringExtra("content")
        initHeader()
        initWebView()
    }

    private fun initWebView() {
        setWebView()
    }

    private fun initHeader() {
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.back)
        findViewById<ImageView>(R.id.back).onClick {
            onBackPressed()
        }

        findViewById<TextView>(R.id.headerTitle).text = title
        findViewById<ImageView>(R.id.search).visibility = View.GONE
    }

    /**
     * Lazy, so findViewById runs on first use, in setWebView when init calls it.
     */
    private val mWebView: WebView by lazy {
        findViewById<WebView>(R.id.webView)
    }

    /**
     * A lambda property rather than a method; initWebView invokes it as setWebView(). The trailing
     * Unit gives it the type () -> Unit. It turns on JavaScript, attaches both clients and loads
     * the rewritten HTML.
     */
    private var setWebView = {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.webViewClient = MyWebViewClient()
        mWebView.webChromeClient = MyWebChromeClient()
        val html = this.getNewContent(content)
        html.replace("&nbsp", " ")
        mWebView.loadDataWithBaseURL(URLProviderUtils.MAIN_URL, html, "text/html", "utf-8", null)
        Unit
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mWebView != null) {
            mWebView.destroy()
        }
    }

    /**
     *
     * 将html中图片的宽设置为300px
     */
    fun getNewContent(htmltext: String): String {
        // Jsoup.parse wraps fragments in a full html/head/body document. So "<img src=a.png>"
        // comes back as a whole document whose img has width="300px" and height="auto".
        try {
            val doc = Jsoup.parse(htmltext)
            val elements = doc.getElementsByTag("img")
            for (element in elements) {
                element.attr("width", "300px").attr("height", "auto")
            }

            return doc.toString()
        } catch (e: Exception) {
            // On any exception the input is returned unchanged, so the page still loads without
            // the resized images.
            return htmltext
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_extension_read
    }
}
