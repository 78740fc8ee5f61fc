/*
 * Shows a map starting at fixed coordinates, shows the device position through a location client,
 * and puts a marker on the map for each company returned by the presenter. Data flows from
 * presenter.onLoadCompanyData to onLoadCompanyDataSuccess, which stores dataList and sends one
 * geocode request per distinct location string. Each answer reaches onGeocodeSearched, and
 * addMarkersToMap then matches that string back to companies. Tapping a marker makes it bounce and
 * opens a custom info window, whose controls launch the external navigation app or the company
 * detail screen. The MapView lifecycle must be forwarded from each matching activity callback.
 */
package tech.alsanex.ui.activity

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.jetbrains.anko.sdk25.coroutines.onClick

import tech.alsanex.R
import tech.alsanex.contract.IndustrialParkContract
import tech.alsanex.model.BinjiangDevelopmentZoneModel
import tech.alsanex.model.ConpanyData
import tech.alsanex.presenter.IndusParkPresenter
import tech.alsanex.util.AMapUtil

/**
 * The activity itself is the location source, location listener, marker click listener, geocode
 * listener and info window adapter, so every map callback lands in this class.
 */
class MapActivity : AppCompatActivity(),IndustrialParkContract.View,LocationSource,
    AMapLocationListener,
    AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener, AMap.InfoWindowAdapter {

    /**
     * Taken from mapView in onCreate and nulled in onDestroy; marker clicks and geocode results
     * check it, so map work is skipped after destruction.
     */
    private var aMap: AMap? = null
    private var mapView: TextureMapView? = null

    /**
     * Set by activate and cleared by deactivate; location fixes are forwarded only while it is
     * non-null.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var locationClient: AMapLocationClient? = null
    private var clientOption: AMapLocationClientOption? = null
    private var myLocationStyle: MyLocationStyle? = null
    private var geocoderSearch: GeocodeSearch? = null
    /**
     * Holds the most recently added marker; each addMarkersToMap match overwrites it.
     */
    private var marker: Marker? = null// 有跳动效果的marker对象
    /**
     * Membership means a bounce animation is running for that marker, which stops a second click
     * from starting an overlapping animation.
     */
    private val jumping = HashSet<Marker>()// 正在跳动的marker
    private var markerOption: MarkerOptions? = null

    private var myla: LatLng? = null
    private var progDialog: ProgressDialog? = null// 搜索时进度条
    /**
     * Replaced as a whole on each non-empty load; both location matching and title matching search
     * this list.
     */
    private var dataList: ArrayList<ConpanyData.CustomCompaniesBean> = ArrayList()
    val presenter = IndusParkPresenter(this)



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        mapView = findViewById<TextureMapView>(R.id.mapView)
        // The MapView must receive onCreate before its map is used, and the later lifecycle
        // overrides forward the rest of the lifecycle.
        mapView!!.onCreate(savedInstanceState);//必须要写
        initHeader()
        if (aMap == null){
            aMap = mapView!!.map
        }
        val nanjing = LatLng(32.06395559, 118.71826172)
        // Zoom 11 around the fixed point until the location layer or markers change the view.
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(nanjing,11f))
        myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle?.interval(6000)//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle?.myLocationType(5)//设置定位蓝点的Style

        aMap?.run {
            setMyLocationStyle(this@MapActivity.myLocationStyle)//设置定位蓝点的Style
            uiSettings.isMyLocationButtonEnabled = true//设置默认定位按钮是否显示，非必需设置。
            setLocationSource(this@MapActivity)// 设置定位监听
            // Turning on the location layer makes the map call activate with its listener, which
            // starts the location client.
            isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            setOnMarkerClickListener(this@MapActivity)
            setInfoWindowAdapter(this@MapActivity)
        }
        // Must exist before showDialog runs, because showDialog uses a safe call and would
        // silently show nothing.
        progDialog = ProgressDialog(this)
        //地图
        geocoderSearch = GeocodeSearch(this)
        geocoderSearch!!.setOnGeocodeSearchListener(this)

        //加载数据
        showDialog()
        // The answer comes back through onLoadCompanyDataSuccess or onLoadCompanyDataFail, and
        // both dismiss the dialog shown above.
        presenter.onLoadCompanyData("Map")
    }

    private fun initHeader() {
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.back)
        findViewById<ImageView>(R.id.back).onClick {
            onBackPressed()
        }
        findViewById<TextView>(R.id.headerTitle).text = "地图"
    }

    /**
     * 停止定位
     */
    override fun deactivate() {
        // The listener is cleared first, so a fix that arrives late is dropped by
        // onLocationChanged.
        mListener = null
        if (locationClient != null) {
            locationClient!!.stopLocation()
            locationClient!!.onDestroy()
        }
        // A null client lets the next activate build a fresh one.
        locationClient = null
    }

    /**
     * 激活定位
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        // A client is built only when none exists, so a repeated activate just swaps in the new
        // listener.
        if (locationClient == null) {
            locationClient = AMapLocationClient(this)
            clientOption = AMapLocationClientOption()
            // 设置定位回调监听
            locationClient!!.setLocationListener(this)
            // 设置为高精度定位模式
            clientOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            clientOption!!.isOnceLocationLatest = true
            // 设置定位参数
            locationClient!!.setLocationOption(clientOption)
            locationClient!!.startLocation()
        }
    }

    /**
     * 定位成功后回调函数
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // An error code of 0 means success; failed fixes are only logged and the blue dot keeps
        // its last position.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.errorCode == 0) {
                mListener!!.onLocationChanged(aMapLocation)// 显示系统指示器
            } else {
                //  定位失败
                Log.e("AmapErr", "定位失败," + aMapLocation.errorCode + ": " + aMapLocation.errorInfo)
            }
        }
    }

    //地址解析成经纬度
    fun getLatlon(name: String) {
        // The result arrives asynchronously in onGeocodeSearched; geocoderSearch must already be
        // built in onCreate or the non-null assertion throws.
        val query = GeocodeQuery(name, "3201")// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch!!.getFromLocationNameAsyn(query)// 发起异步地理编码请求
    }

    /**
     * // 方法必须重写
     */
    override fun onResume() {
        Log.i("sys", "mf onResume")
        super.onResume()
        mapView!!.onResume()
    }

    /**
     * // 方法必须重写
     */
    override fun onPause() {
        Log.i("sys", "mf onPause")
        super.onPause()
        mapView!!.onPause()

    }

    /**
     * // 方法必须重写
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        Log.i("sys", "mf onSaveInstanceState")
        super.onSaveInstanceState(outState)
        mapView!!.onSaveInstanceState(outState)
    }

    /**
     * // 方法必须重写
     */
    override fun onDestroy() {
        Log.i("sys", "mf onDestroy")
        super.onDestroy()
        // Releases the location client here in case deactivate was never called.
        if (null != locationClient) {
            locationClient!!.onDestroy()
        }
        dismissDialog()
        // Nulling the map makes marker clicks and geocode results arriving later skip their map
        // work.
        aMap = null
        mapView!!.onDestroy()
    }

    /**
     * 单击
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true below consumes the click, so the info window is opened by hand instead of
        // by the map's default handling.
        if (aMap != null) {
            jumpPoint(marker)
        }
        marker.showInfoWindow()//显示信息窗口
        return true
    }

    /**
     * marker点击时跳动一下
     */
    fun jumpPoint(marker: Marker) {
        // A marker already jumping keeps its one animation, which ends at the marker's own place.
        if (!jumping.add(marker)) return
        // The Handler is tied to the main thread's looper, so every animation frame can move the
        // marker safely.
        val handler = Handler()
        val start = SystemClock.uptimeMillis()
        val proj = aMap!!.projection
        val markerLatlng = marker.position
        // The start point is found in screen space, 100 pixels above the marker, and converted
        // back to map coordinates, so the jump height stays the same at any zoom level.
        val markerPoint = proj.toScreenLocation(markerLatlng)
        markerPoint.offset(0, -100)
        val startLatLng = proj.fromScreenLocation(markerPoint)
        val duration: Long = 1500
        val interpolator = BounceInterpolator()
        handler.post(object : Runnable {
            override fun run() {
                val elapsed = SystemClock.uptimeMillis() - start
                // t runs from 0 to 1 over 1500 ms with a bounce curve. At t = 0 the marker sits
                // 100 px above its place, at t = 0.5 it is halfway down, and at t = 1 it is at its
                // own position.
                val t = interpolator.getInterpolation(elapsed.toFloat() / duration)
                val longitude = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude
                val latitude = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude
                marker.setPosition(LatLng(latitude, longitude))
                if (t < 1.0) {
                    // A new frame is scheduled about every 16 ms until the curve reaches 1.
                    handler.postDelayed(this, 16)
                } else {
                    // Removing the marker lets a later click bounce it again.
                    jumping.remove(marker)
                }
            }

        })
    }

    /**
     * Marker坐标,title和snippet
     * 给地图上添加几个Marker
     */
    private fun addMarkersToMap(latlng: LatLng, address: String) {
        Log.e("map",address)
        // One marker is added for each company whose location string equals the geocoded name, so
        // companies sharing a location stack markers on the same point.
        dataList.forEach {
            if (it.location == address){
                // icon上面箭头是绑定锚点的，即我们写经纬度的位置
                markerOption = MarkerOptions().apply {
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.location))
                    position(latlng)
                    title(it.title)
                    snippet(it.description)
                    draggable(true)
                }
                marker = aMap!!.addMarker(markerOption) // 添加到地图上
            }
        }
    }

    /**
     * 跳转到高德
     */
     private fun goToGaode(lat: String, lon: String, address: String) {
        // Builds a route URI with the destination latitude, longitude and name. Uri.encode keeps
        // spaces and non-ASCII characters in the name from breaking the query string.
        val sb = StringBuffer("androidamap://route?sourceApplication=").append("amap")
                .append("&dlat=").append(lat).append("&dlon=").append(lon).append("&dname=")
                .append(Uri.encode(address)).append("&dev=").append(0).append("&t=").append(0)
        val intent = Intent("android.intent.action.VIEW", Uri.parse(sb.toString()))
        // Restricting the intent to that package sends it only to the navigation app; the caller
        // checks beforehand that the app is installed.
        intent.`package` = "com.autonavi.minimap"
        startActivity(intent)
    }
    /**
     * 自定义infowinfow窗口
     */
    override fun getInfoContents(p0: Marker?): View? {
        // Returns nothing here; the whole window view is built in getInfoWindow.
        return null
    }

    override fun getInfoWindow(marker: Marker): View? {
        // A new view is inflated on each call, so the click listeners below always capture the
        // current marker.
        val view = layoutInflater.inflate(R.layout.display, null)//加载display布局生成一个View
        val tv_name = view.findViewById<TextView>(R.id.tv_name)//生成布局中的控件
        tv_name.text = "公司名称:" + marker.title
        val latLng = marker.position//定位图标的经纬度
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        tv_content.text = "公司简介：" + marker.snippet
        val im_navigate = view.findViewById<ImageView>(R.id.im_navigate)
        im_navigate.setOnClickListener {
            //跳转到高德
            if (AMapUtil.checkApkExist(this, "com.autonavi.minimap")){
                if (marker.title != null) {
                    goToGaode(latLng.latitude.toString(), latLng.longitude.toString(),marker.title)
                }
            }else{
                toast("使用此功能需要安装高德地图")
            }

        }
        // Every company whose title equals the marker title starts a detail screen, so duplicate
        // titles open more than one.
        tv_content.onClick {
            dataList.forEach {
                if (it.title  == marker.title){
                    startActivity<CompanyDetailActivity>("data" to it)
                }
            }
        }
        // Markers without a title get no custom window.
        return if (marker.title == null) {
            null
        } else view
    }

    //地址解析监听
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
        // Each geocode answer dismisses the dialog, so the first answer of several requests
        // already hides it.
        dismissDialog()
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result?.geocodeAddressList != null
                && result.geocodeAddressList.size > 0
            ) {
                Log.e("gg",result.geocodeQuery.locationName)
                // Only the first candidate address is used.
                val address = result.geocodeAddressList[0]
                if (aMap != null) {
                    val lng = LatLng(
                        address.latLonPoint.latitude,
                        address.latLonPoint.longitude
                    )
                    // The query's own location name is passed on instead of the returned address,
                    // because it is the exact string stored on the companies and addMarkersToMap
                    // matches on it.
                    val locationName = result.geocodeQuery.locationName
                    addMarkersToMap(lng, locationName)

                }
            } else {
                toast("没有结果")
            }
        } else {
            // On failure only the raw result code is shown.
            toast(rCode.toString())
        }
    }

    //regeocode
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {

    }

    override fun onLoadListDataFail() {

    }

    override fun onLoadListDataSuccess(list: List<BinjiangDevelopmentZoneModel>) {

    }

    override fun onLoadMoreListDataFail() {

    }

    override fun onLoadMoreListDataSuccess(list: List<BinjiangDevelopmentZoneModel>) {

    }

    /**
     * Fires one asynchronous geocode request per location. Each result is matched back to companies
     * by its location string in addMarkersToMap. An empty list leaves the earlier dataList and any
     * markers in place.
     */
    override fun onLoadCompanyDataSuccess(list: List<ConpanyData.CustomCompaniesBean>) {
        dismissDialog()
        if (list.isNotEmpty()) {
            dataList.clear()
            dataList.addAll(list)
            // For example, three companies with two distinct locations produce two requests, and
            // each answer adds markers for every company at that location.
            list.distinctBy { it.location }.forEach {
                val location = it.location
                getLatlon(location)
            }
        }
    }

    /**
     * The dialog is dismissed here as well, so a failed load does not leave the spinner up.
     */
    override fun onLoadCompanyDataFail() {
        dismissDialog()
        toast("加载公司数据失败")
    }

    /*
     * 显示进度条对话框
     */
    fun showDialog() {
        // The dialog is cancelable, so the user can dismiss it before any geocode answer arrives.
        progDialog?.run {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            isIndeterminate = false
            setCancelable(true)
            setMessage("正在获取地址")
            show()
        }
    }

    /*
         * 隐藏进度条对话框
         */
    fun dismissDialog() {
        if (progDialog != null) {
            progDialog!!.dismiss()
        }
    }
}
