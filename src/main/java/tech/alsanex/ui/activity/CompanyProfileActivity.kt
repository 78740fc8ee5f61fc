/*
 * Shows a web page in a JavaScript-enabled WebView, taking its address from the "data" string
 * extra, under a header with a back arrow and no search icon. init sets up the header, installs
 * the page and chrome clients through the setWebView lambda, and only then loads the address, so
 * the settings apply to that first load. onDestroy destroys the WebView and cancels application
 * requests under two tags.
 */
package tech.alsanex.ui.activity

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import kotlinx.android.synthetic.main.activity_web.*

import org.jetbrains.anko.sdk25.coroutines.onClick

import tech.alsanex.R
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseActivity

class CompanyProfileActivity : BaseActivity() {
    private val Tag = "WebActivity"
    /**
     * Looked up lazily on first use, which happens when setWebView runs during init, so the view
     * must be in the layout by then.
     */
    private val mWebView: WebView by lazy { findViewById(R.id.webView) as WebView }
    /**
     * Stored as a lambda and run through initWebView, which is why it is called with parentheses
     * there.
     */
    private var setWebView = {
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = MyWebViewClient()
        mWebView.webChromeClient = MyWebChromeClient()
    }
    var data: String? = null
    override fun init() {
        super.init()
        initHeader()
        initWebView()
        data = intent.getStringExtra("data")
        // The address is read after initWebView has run, so JavaScript and both clients are in
        // place for this load.
        mWebView.loadUrl(data)
    }

    private fun initWebView() {
        setWebView()
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back)
        back.onClick { onBackPressed() }
        headerTitle.text = "公司简介"
        search.visibility = View.GONE
    }

    /**
     * Both overrides only call super, so page loading behaves like a default WebViewClient.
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
        if (mWebView != null) {
            mWebView.destroy()
        }
        // Cancels pending requests registered with the application under "WebActivity" and
        // "WebActivity1".
        TechApplication.instance.cancelRequest(Tag)
        TechApplication.instance.cancelRequest(Tag + "1")
    }

    override fun getLayoutResId(): Int = R.layout.activity_web
}
