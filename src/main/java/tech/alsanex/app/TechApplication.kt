/*
 * Application subclass that publishes itself in a static instance on creation and configures the
 * shared OkHttpUtils client once, with 40-second connect and read timeouts and a 10-second write
 * timeout; it also holds a login flag and cancels requests by tag.
 */
package tech.alsanex.app

import android.support.multidex.MultiDexApplication

import com.lzy.okhttputils.OkHttpUtils

import java.io.IOException

class TechApplication : MultiDexApplication() {
    var ifLogin: Boolean = false

    fun isLogin(isLogin: Boolean) {
        this.ifLogin = isLogin
    }

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so reading TechApplication.instance before onCreate runs throws.
        instance = this
        configNet()
    }

    /**
     * 初始化网络请求框架
     */
    private fun configNet() {
        OkHttpUtils.init(this)
        try {
            OkHttpUtils.getInstance()
                    .debug("OkHttpUtils")
                    .setConnectTimeout(40000)
                    .setReadTimeOut(40000)
                    .setWriteTimeOut(10000)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 取消网络请求
     * @param tag
     */
    fun cancelRequest(tag: String) {
        OkHttpUtils.getInstance().cancelTag(tag)
    }

    companion object {

        lateinit var instance: TechApplication
    }


}
