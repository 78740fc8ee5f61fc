/*
 * Hosts the home screen: a banner, five category entries, a header and a pull-to-refresh news list
 * filled by HomePresenter through the HomeContract.View callbacks. On start it silently logs in
 * with stored credentials, posting to the login URL and receiving the reply through the
 * NetPostCallBack methods, which store the session and mark the application as logged in. It then
 * asks for location, storage and phone-state permissions and handles denials through dialogs and
 * toasts. The tag passed to the presenter is the same one cancelled in onDestroy.
 */
package tech.alsanex.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.Toast

import cn.bingoogolapple.bgabanner.BGABannerUtil

import com.google.gson.Gson

import java.util.Arrays

import kotlinx.android.synthetic.main.activity_main.*

import org.jetbrains.anko.toast
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk25.coroutines.onClick

import tech.alsanex.R
import tech.alsanex.adapter.HomeListAdapter
import tech.alsanex.app.TechApplication
import tech.alsanex.base.BaseActivity
import tech.alsanex.callback.NetPostCallBack
import tech.alsanex.contract.HomeContract
import tech.alsanex.model.InfoSeaModel
import tech.alsanex.model.LoginReturn
import tech.alsanex.net.NetPost
import tech.alsanex.net.URLProviderUtils
import tech.alsanex.presenter.HomePresenter
import tech.alsanex.util.PermissionUtils
import tech.alsanex.util.Preference

class MainActivity : BaseActivity(), HomeContract.View, View.OnClickListener, NetPostCallBack {
    private val Tag = "MainActivity"
    /**
     * The same array is used for the first check, the re-request and the result handling, so
     * adding a permission here covers all three.
     */
    internal val PERMISSIONS_CONTACT = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
    /**
     * onRequestPermissionsResult only reacts to results carrying this code.
     */
    internal var REQUEST_CONTACTS = 1000
    /**
     * Reads and writes of these properties go through Preference under the given keys, with an
     * empty string as the default when nothing is stored.
     */
    private var userId: String by Preference("username", "")
    private var pass: String by Preference("password", "")
    /**
     * Written only by onSuccess, from the login response body.
     */
    private var session: String by Preference("session", "")


    override fun getLayoutResId() = R.layout.activity_main

    /**
     * Created on first access and shared by the list setup, the item click listener and the
     * presenter callbacks.
     */
    val homeAdapter: HomeListAdapter by lazy {
        HomeListAdapter()
    }
    /**
     * The presenter reports back through onLoadListDataSuccess/Fail and
     * onLoadMoreListDataSuccess/Fail on this activity.
     */
    val presenter = HomePresenter(this)
    /**
     * The auto-login is started first. The refresh spinner is switched on in initRecycleView
     * before onLoadData, so the load callbacks are what turn it off.
     */
    override fun init() {
        super.init()
        // Login is attempted only when both the stored user name and the stored password are
        // non-empty.
        if (userId.isNotEmpty() && userId != "" && pass.isNotEmpty() && pass != "") {
            startLogin(userId, pass)
        }
        initHeader()
        initBanner()
        initRecycleView()
        initListener()
        presenter.onLoadData(Tag)
        requestMorePermissions1()
    }

    private fun requestMorePermissions1() {
        PermissionUtils.checkMorePermissions(this, PERMISSIONS_CONTACT, object : PermissionUtils.PermissionCheckCallBack {
            override fun onHasPermission() {

            }

            // After an earlier denial, an explanation dialog is shown first, and its confirm
            // button asks for the whole permission set again.
            override fun onUserHasAlreadyTurnedDown(vararg permission: String) {
                showExplainDialog(permission, DialogInterface.OnClickListener { dialog, which -> PermissionUtils.requestMorePermissions(this@MainActivity, PERMISSIONS_CONTACT, REQUEST_CONTACTS) })
            }

            // Requests again directly. The outcome arrives in onRequestPermissionsResult under
            // REQUEST_CONTACTS.
            override fun onUserHasAlreadyTurnedDownAndDontAsk(vararg permission: String) {
                PermissionUtils.requestMorePermissions(this@MainActivity, PERMISSIONS_CONTACT, REQUEST_CONTACTS)
            }
        })
    }

    private fun initListener() {
        industrial_park.setOnClickListener(this)
        service_department.setOnClickListener(this)
        museum.setOnClickListener(this)
        think_tank_cloud.setOnClickListener(this)
        consulting_sea.setOnClickListener(this)
        // The tapped item's id is passed as a String extra, along with its title.
        homeAdapter.setMyListener {
            startActivity<WebActivity>("title" to it.title, "data_id" to it.id.toString())
        }
    }

    private fun initRecycleView() {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = homeAdapter
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        // Pulling down reloads the first page with the same tag as the initial load.
        refreshLayout.setOnRefreshListener { presenter.onLoadData(Tag) }
        refreshLayout.isRefreshing = true
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                // Reacts only once scrolling has come to rest.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val layoutManager = recyclerView?.layoutManager
                //获取最后一个完全显示的itemPosition
                if (layoutManager is LinearLayoutManager) {
                    layoutManager.findLastCompletelyVisibleItemPosition()
                }
            }
        })
    }

    private fun initBanner() {
        var views: ArrayList<View> = ArrayList()
        views.add(BGABannerUtil.getItemImageView(this, R.mipmap.index1))
        views.add(BGABannerUtil.getItemImageView(this, R.mipmap.index3))
        views.add(BGABannerUtil.getItemImageView(this, R.mipmap.index4))
        views.add(BGABannerUtil.getItemImageView(this, R.mipmap.index5))
        // Four local images, played automatically.
        banner_guide_content.setData(views)
        banner_guide_content.setAutoPlayAble(true)
    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.homeTitle)
        back.onClick {
            // The ifLogin flag is set by a successful login in onSuccess. Until then the header
            // button opens LoginActivity.
            if (TechApplication.instance.ifLogin) startActivity<SettingActivity>()
            else startActivity<LoginActivity>()
        }
        search.onClick {
            toast("搜索")
        }
    }

    override fun onClick(v: View?) {
        // Each entry maps to a tab index in TabContentActivity: consulting_sea 0, think_tank_cloud
        // 1, museum 2, industrial_park 3, service_department 4. A null view or any other id does
        // nothing.
        when (v?.id) {
            R.id.industrial_park -> {
                startActivity<TabContentActivity>("position" to 3)
            }
            R.id.service_department -> {
                startActivity<TabContentActivity>("position" to 4)
            }
            R.id.museum -> {
                startActivity<TabContentActivity>("position" to 2)
            }
            R.id.think_tank_cloud -> {
                startActivity<TabContentActivity>("position" to 1)
            }
            R.id.consulting_sea -> {
                startActivity<TabContentActivity>("position" to 0)
            }
        }
    }

    /**
     * Replaces the list and stops the spinner started in initRecycleView or by a pull.
     */
    override fun onLoadListDataSuccess(list: List<InfoSeaModel>) {
        Log.e("main", list.size.toString())
        refreshLayout.isRefreshing = false
        homeAdapter.updateList(list)
    }

    override fun onLoadListDataFail() {
        refreshLayout.isRefreshing = false
        toast(R.string.loadDataFail)
    }

    /**
     * Appends to the current list and leaves the refresh state untouched.
     */
    override fun onLoadMoreListDataSuccess(list: List<InfoSeaModel>) {
        homeAdapter.loadMore(list)
    }

    override fun onLoadMoreListDataFail() {
    }

    private fun startLogin(userName: String, passWord: String) {
        // The reply comes back to this activity's onSuccess or onFail.
        NetPost.postData(URLProviderUtils.getLoginUrl(userName, passWord), this)
    }

    override fun onSuccess(result: String?) {
        // Only a message equal to "success" stores the body as the session and flags the login.
        // Any other message leaves both unchanged.
        val lr = Gson().fromJson(result, LoginReturn::class.java)
        if ("success" == lr.message) {
            session = lr.body.toString()
            TechApplication.instance.isLogin(true)
        }
    }

    override fun onFail(error: String?) {
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels requests queued under the same tag that was given to presenter.onLoadData.
        TechApplication.instance.cancelRequest(Tag)
    }

    /**
     * 显示提示的对话框，提示用户申请权限有什么用
     */
    internal fun showExplainDialog(permission: Array<out String>, onClickListener: DialogInterface.OnClickListener) {
        // The permission names are listed in bracket form by Arrays.toString, for example
        // "[android.permission.READ_PHONE_STATE]".
        AlertDialog.Builder(this).setTitle("申请权限")
            .setMessage("我们需要" + Arrays.toString(permission) + "权限")
            .setPositiveButton("确定", onClickListener).show()
    }

    /**
     * 用户已经明确否认了申请，我们需要提示用户需要其权限有什么用，
     * 并且用户只能在设置中修改了
     */
    private fun showToAppSettingDialog() {
        // The positive button opens the app's system settings page. The negative button only
        // dismisses the dialog.
        AlertDialog.Builder(this).setTitle("需要权限")
            .setMessage(
                "我们需要相关权限，才能实现功能，点击前往，" +
                        "将转到应用的设置界面，请开启应用的相关权限。"
            ).setPositiveButton("前往", DialogInterface.OnClickListener { _, _ -> PermissionUtils.toAppSetting(this@MainActivity) }).setNegativeButton("取消",null).show()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Results for other request codes are ignored here.
        if (requestCode == REQUEST_CONTACTS) {
            PermissionUtils.onRequestMorePermissionsResult(
                this, PERMISSIONS_CONTACT,
                object : PermissionUtils.PermissionCheckCallBack {
                    override fun onHasPermission() {

                    }

                    override fun onUserHasAlreadyTurnedDown(vararg permission: String) {
                        // A plain denial only shows a toast. Nothing is requested again at this
                        // point.
                        Toast.makeText(this@MainActivity, "我们需要" + Arrays.toString(permission) + "权限", Toast.LENGTH_SHORT).show()
                    }

                    override fun onUserHasAlreadyTurnedDownAndDontAsk(
                        vararg permission: String
                    ) {
                        // For permanent denial, a toast is followed by the dialog that links to
                        // app settings. This is the only place that dialog is shown.
                        Toast.makeText(this@MainActivity, "我们需要" + Arrays.toString(permission) + "权限", Toast.LENGTH_SHORT).show()
                        showToAppSettingDialog()
                    }
                })
        }
    }

}
