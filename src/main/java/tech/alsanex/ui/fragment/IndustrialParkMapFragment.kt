/*
 * Shows industrial park locations on a map, tracks the device's position as a blue dot, and turns
 * address strings into tappable markers. Once the view exists, the presenter is asked for list
 * data. Its success callback fills the adapter and sends each address to an asynchronous geocode
 * search, and onGeocodeSearched adds a marker for the result. Location fixes flow separately: the
 * map calls activate, the location client reports to onLocationChanged, and successful fixes go
 * back to the map's listener. Tapping a marker bounces it and opens a custom info window that
 * offers navigation in the external map app or a company profile screen.
 */
package tech.alsanex.ui.fragment

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.amap.api.maps.TextureSupportMapFragment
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

import tech.alsanex.R
import tech.alsanex.adapter.IndusParkListAdapter
import tech.alsanex.contract.IndustrialParkContract
import tech.alsanex.model.BinjiangDevelopmentZoneModel
import tech.alsanex.model.ConpanyData
import tech.alsanex.presenter.IndusParkPresenter
import tech.alsanex.ui.activity.CompanyProfileActivity
import tech.alsanex.util.AMapUtil

/**
 * Acts as its own location source, location listener, marker click handler, geocode listener and
 * info window adapter, so all of these callbacks share the fields below.
 */
class IndustrialParkMapFragment : TextureSupportMapFragment(), IndustrialParkContract.View,
    LocationSource,
    AMapLocationListener,
    AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener, AMap.InfoWindowAdapter {


    private var mapView: TextureMapView? = null//MapView的组件
    private var aMap: AMap? = null                    //AMap地图对象
    /**
     * Set by activate and cleared by deactivate; while it is null, onLocationChanged drops every
     * fix.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Created in activate only when null, so repeated activations reuse one client until
     * deactivate discards it.
     */
    private var locationClient: AMapLocationClient? = null
    private var clientOption: AMapLocationClientOption? = null
    /**
     * Holds only the most recently added marker, because each addMarkersToMap call overwrites it.
     */
    private var marker: Marker? = null//有关标记点
    /**
     * jumpPoint adds a marker here when its bounce starts and removes it when the bounce finishes.
     */
    private val jumping = HashSet<Marker>()//正在跳动的标记点
    /* 解析器对象属性*/
    private var progDialog: ProgressDialog? = null// 解析对话框
    private var geocoderSearch: GeocodeSearch? = null// 地理编码搜索对象
    private var myla: LatLng? = null//转化成经纬度
    /**
     * 标记选项
     */
    private var markerOption: MarkerOptions? = null
    private var myLocationStyle: MyLocationStyle? = null
    private val indusParkAdapter: IndusParkListAdapter by lazy {
        IndusParkListAdapter()
    }

    /**
     * The presenter is given this view at construction, so its results arrive in the onLoad
     * callbacks below.
     */
    val presenter: IndusParkPresenter = IndusParkPresenter(this)
    private val Lag = "IndustrialParkFragment"//标签是TAG
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only after onCreateView has built the map, because the success path
        // geocodes addresses and adds markers to it.
        presenter.onLoadData(Lag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_industrial_park_map, container, false)
        initView(savedInstanceState, view)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    private fun initView(
        savedInstanceState: Bundle?,
        view: View
    ) {
        mapView = view.findViewById(R.id.mapView)
        // The saved state must reach the map view before its map is read below. Later lifecycle
        // methods dereference mapView, so this must run first.
        mapView!!.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = mapView!!.map
        }

        // The camera opens on fixed coordinates at zoom 11. The NO_CENTER location type set below
        // never recenters on fixes, so this view stays until the user moves it.
        val lng = LatLng(32.06395559, 118.71826172)
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, 11f))
        myLocationStyle = MyLocationStyle()
        myLocationStyle?.let {
            it.interval(2000)//定位间隔时间 设置定位的间隔时间
            it.myLocationType(
                MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER
            )//连续定位，定位点随设备方向旋转，地图不移动到中心
        }


        aMap?.let {
            it.myLocationStyle = myLocationStyle //设置定位蓝点的Style
            it.uiSettings.isMyLocationButtonEnabled = true//设置是否显示定位按钮（默认：false）
            it.setLocationSource(this)//地图获取定位
            // Enabling the location layer makes the map call activate on this fragment, which
            // starts the location client.
            it.isMyLocationEnabled = true// 设置为true可触发定位并显示定位层
            it.setOnMarkerClickListener(this) //标记点监听
            it.setInfoWindowAdapter(this) //自定义信息框容器
        }
        // Both objects are built from the host activity, so the fragment must be attached when
        // this runs.
        progDialog = ProgressDialog(activity)

        geocoderSearch = GeocodeSearch(activity)//解析成功回调监听
        geocoderSearch!!.setOnGeocodeSearchListener(this)

    }

    /**
     * 定位源代码
     */

    override fun deactivate() {
        // Clearing the listener first makes onLocationChanged ignore any fix delivered during
        // teardown.
        mListener = null
        if (locationClient != null) {
            locationClient!!.stopLocation()
            locationClient!!.onDestroy()
        }
        // Nulling the client lets the next activate build a fresh one.
        locationClient = null
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        // Only the first activation creates and starts a client; a later call while one exists
        // only replaces the listener.
        if (locationClient == null) {
            locationClient = AMapLocationClient(activity)
            clientOption = AMapLocationClientOption()
            //设置定位监听
            locationClient!!.setLocationListener(this)
            //设置为高精度定位模式
            clientOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置定位参数
            clientOption?.let { it.isOnceLocationLatest = true }
            // Options are applied before startLocation, so the first request already uses high
            // accuracy.
            locationClient!!.setLocationOption(clientOption)
            // 设置定位回调监听，这里要实现AMapLocationListener接口，AMapLocationListener接口只有onLocationChanged方法可以实现，用于接收异步返回的定位结果
            // 启动定位
            locationClient!!.startLocation()
        }
    }


    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (mListener != null && aMapLocation != null) {
            // Only error code 0 is forwarded to the map; any other code is logged with its error
            // info.
            if (aMapLocation.errorCode == 0) {
                mListener!!.onLocationChanged(aMapLocation)
            } else {
                val errText = "定位失败," + aMapLocation.errorCode + ": " + aMapLocation.errorInfo
                Log.e("AmapErr", errText)
            }
        }
    }


    /**
     * 响应地理编码
     */
    fun getLatlon(name: String) {
        val query = GeocodeQuery(name, "3201")// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        // Returns at once; the result arrives later in onGeocodeSearched, which adds a marker for
        // the first match.
        geocoderSearch!!.getFromLocationNameAsyn(query)// 设置异步地理编码请求
    }


    /**
     * 方法必须重写
     */
    override fun onResume() {
        Log.i("sys", "mf onResume")
        super.onResume()
        // The map view needs each lifecycle call forwarded to it, after the fragment's own
        // handling.
        mapView!!.onResume()

    }


    override fun onPause() {
        Log.i("sys", "mf onPause")
        super.onPause()
        mapView!!.onPause()

    }

    override fun onSaveInstanceState(outState: Bundle?) {
        Log.i("sys", "mf onSaveInstanceState")
        super.onSaveInstanceState(outState)
        // Lets the map view store its own state in the same bundle it later reads in initView.
        mapView!!.onSaveInstanceState(outState)

    }

    override fun onDestroy() {
        Log.i("sys", "mf onDestroy")
        super.onDestroy()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (null != locationClient) {
            locationClient!!.onDestroy()
        }
        // With aMap cleared, marker clicks and late geocode results skip map work through their
        // null checks.
        aMap = null
        mapView!!.onDestroy()
    }


    override fun onLoadListDataSuccess(list: List<BinjiangDevelopmentZoneModel>) {
        indusParkAdapter.updateList(list)
        LatLng(39.761, 116.434)
        var array = ArrayList<String>()
        array.add("示例市示例区示例路12号")
        // Each address starts its own geocode request, so N addresses give up to N markers, one
        // per successful search.
        for (s in array) {
            getLatlon(s)
        }
    }

    override fun onLoadListDataFail() {
    }

    override fun onLoadMoreListDataSuccess(list: List<BinjiangDevelopmentZoneModel>) {
        indusParkAdapter.loadMore(list)
    }

    override fun onLoadMoreListDataFail() {
    }

    override fun onLoadCompanyDataSuccess(list: List<ConpanyData.CustomCompaniesBean>) {
    }

    override fun onLoadCompanyDataFail() {
    }

    /**
     * 标记点监听
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        //跳跃效果
        if (aMap != null) {
            // The jump runs only while the map exists, because jumpPoint reads aMap's projection.
            jumpPoint(marker)
        }
        marker.showInfoWindow()
        // Returning true marks the click as handled, so the map skips its default response; that
        // is why showInfoWindow is called explicitly above.
        return true
    }

    /**
     * 标记点动画
     */
    fun jumpPoint(marker: Marker) {
        // A marker already jumping keeps its one animation, which ends at the marker's own place.
        if (!jumping.add(marker)) return
        // The handler is bound to the calling thread's looper, which is the main thread for marker
        // clicks, so every frame moves the marker there.
        val handler = Handler()
        val start = SystemClock.uptimeMillis()
        //计算屏幕位置
        val projection = aMap!!.projection
        val markerLatlng = marker.position
        val markerPoint = projection.toScreenLocation(markerLatlng)
        markerPoint.offset(0, -100)
        // The start point is 100 pixels above the marker on screen, converted back to coordinates
        // so the lift looks the same at any zoom. For example, a marker drawn at (500, 800) starts
        // at (500, 700).
        val startLatLng = projection.fromScreenLocation(markerPoint)
        val duration = 1500L
        val interpolator = BounceInterpolator()
        handler.post(object : Runnable {
            override fun run() {

                var elapsed = SystemClock.uptimeMillis() - start
                // At elapsed 0, t is 0 and the marker sits at the lifted point. At 1500 ms the
                // interpolation reaches 1 and the marker is back on its place. In between,
                // BounceInterpolator makes it fall and rebound.
                var t = interpolator.getInterpolation(elapsed.toFloat() / duration)
                // Linear blend: t = 1 gives the marker's own position, and t = 0 gives the lifted
                // start.
                var lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude
                var lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude
                marker.setPosition(LatLng(lat, lng))
                if (t < 1.0) {
                    // Frames are about 16 ms apart, roughly 60 per second, which is about 94
                    // frames over the 1500 ms run.
                    handler.postDelayed(this, 16)
                } else {
                    jumping.remove(marker)
                }
            }
        })

    }

    /**
     * 在地图添加一个marker
     */
    private fun addMarkersToMap(latlng: LatLng,address: String) {
        // Each call creates fresh options, so every geocoded address becomes a separate azure
        // marker with the title and snippet that getInfoWindow later displays.
        markerOption = MarkerOptions()
        markerOption!!.icon(BitmapDescriptorFactory
            .defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            .position(latlng)
            .title("示例科技公司")
            .snippet("示例科技公司是现在唯一一家示例项目标注公司")
            .draggable(true)
        marker = aMap!!.addMarker(markerOption)


    }


    /**
     * 调起高德地图导航
     */

    private fun goToGaode(lat: String, lon: String,address: String) {
        var buffer = StringBuffer()
        var packageName = "amap"


        buffer.append("androidamap://route?sourceApplication=").append(packageName)


        // The name is percent-encoded because it goes into a query string and may hold Chinese
        // text or reserved characters such as & that would split parameters.
        buffer.append("&dlat=").append(lat)
            .append("&dlon=").append(lon).append("&dname=").append(Uri.encode(address)).append("&dev=")
            .append(0).append("&t=").append(0)

        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(buffer.toString()))
        // Restricting the intent to one package means startActivity fails when that app is absent,
        // which is why the click handler checks for it first.
        intent.setPackage("com.autonavi.minimap")
        startActivity(intent)
    }
    override fun getInfoWindow(marker: Marker): View? {
        // The layout is inflated afresh each time a window is shown, and its listeners are bound
        // to this marker.
        var view=layoutInflater.inflate(R.layout.display,null)
        var title=view.findViewById<TextView>(R.id.tv_name)
        title.text="公司名称:"+marker.getTitle()
        // The position is captured when the window is built, so navigation uses the marker's
        // coordinates as they were at that moment.
        val latLng=marker.position
        val text=view.findViewById<TextView>(R.id.tv_content)
        text.text="公司简介："+marker.snippet

        val im_navigate=view.findViewById<ImageView>(R.id.im_navigate)
        im_navigate.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(AMapUtil.checkApkExist(activity, "com.autonavi.minimap")){
                    goToGaode(latLng.latitude.toString(),latLng.longitude.toString(),marker.title)
                }else{
                    activity.toast("使用此功能需要安装高德地图")

                }

            }
        })

        text.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                activity.startActivity<CompanyProfileActivity>("data" to "http://www.company.example/")
            }

        })
        return view
    }

    /**
     * getInfoWindow always returns a view, so the map uses that one and this null result has no
     * effect.
     */
    override fun getInfoContents(marker: Marker?): View? {
        return null
    }

    /*

      地理查询
    */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
    }


    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
        // The dialog is dismissed on every result, failures included, so a spinner from showDialog
        // cannot stay open.
        dismissDialog()
        // Any code but success is shown to the user as a raw number.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.geocodeAddressList != null && result.geocodeAddressList.size > 0) {
                // Only the first match becomes a marker; any further candidates are ignored.
                val address = result.geocodeAddressList[0]
                if (aMap != null) {
                    val item = LatLng(address.latLonPoint.latitude, address.latLonPoint.longitude)
                    val formatAddress = address.formatAddress
                    addMarkersToMap(item, formatAddress)
                }
            } else {
                activity.toast("没有结果")


            }

        } else {
            activity.toast(rCode.toString())
        }

    }

    /**
     * The dialog is reconfigured on every call and is cancelable, so the user can close it with
     * back.
     */
    fun showDialog() {
        progDialog?.let {
            it.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            it.isIndeterminate = false
            it.setCancelable(true)
            it.setMessage("正在获取地址")
            it.show()
        }
    }


    fun dismissDialog() {
        if (progDialog != null) {
            progDialog!!.dismiss()
        }
    }
}
