/*
 * Shows a header and a bottom tab bar, and swaps the fragment in fragment_frame whenever a tab is
 * selected. Each selection also sets the header's right-hand icon and its title for that tab. init
 * sets up the header before the tabs. The tab listener is registered before the starting tab is
 * picked from the intent.
 */
package tech.alsanex.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.roughike.bottombar.BottomBar

import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast

import tech.alsanex.R
import tech.alsanex.base.BaseActivity
import tech.alsanex.factory.FragmentFactory

class TabContentActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_tab

    override fun init() {
        super.init()
        initHeader()
        initTab()
    }

    private fun initHeader() {
        find<ImageView>(R.id.back).setImageResource(R.mipmap.back)
        find<ImageView>(R.id.back).onClick {
             onBackPressed()
        }

        // Tapping this icon only shows a toast, even though the tab listener changes which image
        // it displays.
        find<ImageView>(R.id.search).onClick {
            toast("搜索")
        }
    }

    private fun initTab() {
        // Each tab has its own fragment but shares one header: the industrial park tab gets a
        // location icon, the museum tab gets a release icon, and every other tab hides the icon.
        find<BottomBar>(R.id.bottomBar).setOnTabSelectListener { tabId ->
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.replace(R.id.fragment_frame, FragmentFactory.instance.getFragment(tabId))

            if (tabId == R.id.tab_industrial_park) {
                find<ImageView>(R.id.search).setImageResource(R.drawable.location1)
                find<ImageView>(R.id.search).visibility = View.VISIBLE
            } else if (tabId == R.id.tab_museum) {
                find<ImageView>(R.id.search).setImageResource(R.mipmap.release)
                find<ImageView>(R.id.search).visibility = View.VISIBLE
            } else {
                find<ImageView>(R.id.search).visibility = View.GONE
            }
            find<TextView>(R.id.headerTitle).text = FragmentFactory.instance.getFragmentTitle(tabId)
            // The replace is queued at the top of the listener but only takes effect here, after
            // the header has been updated.
            beginTransaction.commit()

        }

        // Without a "position" extra, the tab at index 0 is selected.
        find<BottomBar>(R.id.bottomBar).selectTabAtPosition(intent.getIntExtra("position",0))

    }
}
