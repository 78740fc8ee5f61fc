/*
 * Maps bottom-tab ids to the fragment shown for each tab and to its title, through one shared
 * factory instance. Each fragment is created on its first request and then kept, so switching back
 * to a tab returns the same fragment object with its state.
 */
package tech.alsanex.factory

import android.support.v4.app.Fragment
import tech.alsanex.R
import tech.alsanex.ui.fragment.ConsultingSeaFragment
import tech.alsanex.ui.fragment.IndustrialParkFragment
import tech.alsanex.ui.fragment.ServiceDepartmentFragment
import tech.alsanex.ui.fragment.SupplyDemandPlatformFragment
import tech.alsanex.ui.fragment.ThinkCloudFragment

class FragmentFactory private constructor(){ //私有化构造函数
    companion object {
        /**
         * Single shared instance; the private constructor forces all callers through it, so the
         * cached fragments are shared too.
         */
        val instance=FragmentFactory()
    }

    /**
     * Kotlin lazy builds each fragment only on first access, so a tab that is never opened never
     * constructs its fragment.
     */
    private val consultingSeaFragment by lazy {  ConsultingSeaFragment() }
    private val thinkCloudFragment by lazy { ThinkCloudFragment() }
    private val industrialParkFragment by lazy { IndustrialParkFragment() }

    private val serviceDepartmentFragment by lazy { ServiceDepartmentFragment() }
    private val supplyDemandPlatformFragment by lazy { SupplyDemandPlatformFragment() }

    /**
     * Returns the cached fragment for one of five known tab ids, or null for any other id;
     * tab_museum maps to the supply-demand fragment.
     */
    fun getFragment(tabId:Int):Fragment?{
        return when(tabId){
            R.id.tab_consulting_sea->consultingSeaFragment
            R.id.tab_industrial_park->industrialParkFragment
            R.id.tab_museum->supplyDemandPlatformFragment
            R.id.tab_service_department->serviceDepartmentFragment
            R.id.tab_think_tank_cloud->thinkCloudFragment
            else->null
        }
    }
    /**
     * Uses the same five tab ids as getFragment, so the two stay in step; any other id yields
     * null.
     */
    fun getFragmentTitle(tabId: Int):String?{
        return when(tabId){
            R.id.tab_consulting_sea->"资讯海"
            R.id.tab_industrial_park->"产业园"
            R.id.tab_museum->"供需台"
            R.id.tab_service_department->"服务厅"
            R.id.tab_think_tank_cloud->"智库云"
            else->null
        }
    }

}
