package com.tutk.kalay2.activity

import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tabs.MainTabs
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    private val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    @Test
    fun signInThroughThePortalReachesMainWithTheAccountsCamera() {
        val main = app.signIn()
        assertEquals(3, app.find<com.google.android.material.tabs.TabLayout>(main, "tab_layout").tabCount)
        val home = MainTabs.getFragment(0) as HomeFragment
        app.waitUntil("the camera in the home list") {
            home.myDeviceFragment.view?.findViewById<RecyclerView>(com.tutk.zowee.R.id.recycler_view)?.adapter?.itemCount == 1
        }
        assertTrue(app.texts(main).toString(), app.texts(main).isNotEmpty())
    }
}
