package tech.alsanex

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import org.junit.Test
import tech.alsanex.ui.activity.MainActivity

/**
 * Not part of the suite: the README's start command. It starts the stub server and the app from
 * its manifest, and prints what the home screen shows.
 */
class AppStart : ServerTest() {

    @Test
    fun start() {
        val main = open(MainActivity::class.java)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter.itemCount > 0 }
        println("Header: " + main.findViewById<TextView>(R.id.headerTitle).text)
        val entries = listOf(R.id.consulting_sea, R.id.think_tank_cloud, R.id.museum, R.id.industrial_park, R.id.service_department)
        println("Entries: " + entries.joinToString(" ") { main.findViewById<TextView>(it).text })
        println("Home list:")
        rows(list, R.id.title).forEach { println("  $it") }
    }
}
