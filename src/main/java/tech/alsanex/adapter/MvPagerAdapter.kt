/*
 * Backs a FragmentPagerAdapter with one page per PagerDataBean in list, where each bean supplies
 * the page's argument and tab title and type picks the fragment class used for every page.
 */
package tech.alsanex.adapter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import tech.alsanex.model.PagerDataBean
import tech.alsanex.ui.fragment.DemandAndSupplyFragment
import tech.alsanex.ui.fragment.InformationFragment
import tech.alsanex.ui.fragment.ServiceSupermarketFragment

class MvPagerAdapter(val context: Context?,var list: List<PagerDataBean>?, fm: FragmentManager,val type:Int) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        val bundle = Bundle()
        // Each page receives its bean's code under the key "args". A null list or a null code
        // stores null, while a position past the end of a non-null list throws.
        bundle.putString("args", list?.get(position)?.code)
        // A type of 0 gives InformationFragment, 1 gives ServiceSupermarketFragment, and any other
        // value gives DemandAndSupplyFragment.
        return when (type) {
            0 -> {
                Fragment.instantiate(context, InformationFragment::class.java.name, bundle)
            }
            1 -> {
                Fragment.instantiate(context, ServiceSupermarketFragment::class.java.name, bundle)
            }
            else -> {
                Fragment.instantiate(context, DemandAndSupplyFragment::class.java.name, bundle)
            }
        }
    }

    override fun getCount(): Int {
        return list?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A null list or a null name yields an empty tab title.
        return list?.get(position)?.name ?: ""
    }

}
