/*
 * Robolectric tests that drive the signed-in app through AppDriver and check two pages of the
 * messages tab: the message page, which lists received pushes, and the notification page, which
 * lists shares. Each test signs in and switches tabs with tab(), which returns the fragment
 * MainTabs holds at that index. It then reads a page's RecyclerView rows with rows(), which keeps
 * reading until a condition the caller gives holds on them. The first test passes a push into
 * FCMService by hand, built from what app.cloud.pushEvent returns. The second creates a share on
 * app.cloud before it opens the notification page.
 */
package app.msg

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import com.google.firebase.messaging.RemoteMessage
import com.tutk.kalay2.activity.MainActivity
import com.tutk.obvevia.fcm.FCMService
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInSettings
import tabs.MainTabs
import testing.AppDriver

/** The messages tab: the pushes received and the cloud's notifications (shares to this account). */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own driver, and
     * tearDown stops it.
     */
    private val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    /**
     * Switches main to the tab at index and returns the fragment MainTabs has at that index.
     * Callers cast it to the page type they expect, so a different fragment there fails with a
     * ClassCastException.
     */
    private fun tab(main: MainActivity, index: Int): Fragment {
        app.tab(main, index)
        return MainTabs.getFragment(index)
    }

    /** The rows a page lists, each as its texts joined by a space, once [what] holds. */
    private fun rows(page: Fragment, what: String, done: (List<String>) -> Boolean): List<String> {
        // Reassigned on every check of the condition below, so once the wait is over it holds the
        // rows read by the last check.
        var rows = emptyList<String>()
        app.waitUntil(what) {
            // Until the page has a view containing the list, the check answers false instead of
            // throwing.
            val rv = page.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return@waitUntil false
            // Each row is read as text1 then text2, joined by one space. An adapter with no items
            // gives an empty list, which is what the wait for the empty list accepts.
            rows = (0 until (rv.adapter?.itemCount ?: 0)).map { app.row(rv, it) }.map { row ->
                listOf(android.R.id.text1, android.R.id.text2).joinToString(" ") { row.findViewById<TextView>(it).text.toString() }
            }
            done(rows)
        }
        return rows
    }

    /**
     * Visibility of the page's "no news" text. The tests compare it with VISIBLE before anything
     * arrives and with GONE once a row is listed.
     */
    private fun noNews(page: Fragment) = page.requireView().findViewById<View>(R.id.tv_no_news).visibility

    @Test
    fun theMessagesPageListsAPushThatArrived() {
        val main = app.signIn()
        val list = (MainTabs.getFragment(0) as HomeFragment).myDeviceFragment
        // The home tab's device list must hold exactly one item before the test switches to the
        // messages tab.
        app.waitUntil("the home list") { list.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 1 }
        val msg = tab(main, 1) as MsgFragment
        val messages = msg.msgPage
        // A new account starts with an empty message list, and the empty text is shown with it.
        rows(messages, "the empty list") { it.isEmpty() }
        assertEquals(View.VISIBLE, noNews(messages))
        // The service page has no items: it says so too
        app.tap(msg.requireView().findViewById(R.id.button_service))
        // isShown needs the view and all its parents to be visible, so the check only passes once
        // the service page is on screen.
        app.waitUntil("the service page's empty text") { msg.servicePage.view?.findViewById<View>(R.id.tv_no_news)?.isShown == true }
        // Back to the message page, where the push is expected later.
        app.tap(msg.requireView().findViewById(R.id.button_msg))

        // Firebase hands over a token; the relay's first delivery of a camera event reaches the app
        Robolectric.setupService(FCMService::class.java).onNewToken("t1")
        val uid = StandInSettings.cameraUid()
        // Until the relay knows the camera, pushEvent returns no delivery. A probe event (kind 1,
        // time 1, text "x") is sent again and again until a delivery comes back.
        app.waitUntil("the camera mapped on the relay") { app.cloud.pushEvent(uid, 1, 1L, "x").isNotEmpty() }
        // The event under test. Its first delivery supplies the token and the data map for the
        // message built below.
        val delivery = app.cloud.pushEvent(uid, 1, 1_700_000_000L, "Motion").first()
        // The home tab is shown when the push arrives, so the message list is only checked after
        // switching back to tab 1.
        tab(main, 0)
        // RemoteMessage.Builder takes the delivery's token as the destination and its data map as
        // the payload.
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage.Builder(delivery.token).setData(delivery.data).build())

        tab(main, 1)
        val row = rows(messages, "the push in the list") { it.isNotEmpty() }.single()
        // The row must read "Motion StandIn Camera", then one or more spaces, then a yyyy-MM-dd
        // HH:mm:ss time. On failure the row itself is the message.
        assertTrue(row, Regex("Motion StandIn Camera +\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}").matches(row))
        // Once a row is listed, the empty text is hidden.
        assertEquals(View.GONE, noNews(messages))
    }

    @Test
    fun theNotificationPageListsAShareMadeToThisAccount() {
        // The sharing account must exist on the cloud before it can share. Its display name
        // "Friend" is what the notification row names.
        app.cloud.addAccount("friend@standin.test", "Friend", "pw-friend")
        val main = app.signIn("me@standin.test")
        // The share is made after sign-in and before the messages tab is opened. 3 and false are
        // passed as given.
        app.cloud.shareCamera("friend@standin.test", "me@standin.test", 3, false)
        val msg = tab(main, 1) as MsgFragment
        app.tap(msg.requireView().findViewById(R.id.button_notification))
        val row = rows(msg.notificationPage, "the share in the list") { it.isNotEmpty() }.single()
        // The expected row is text_shared_by filled with the sharer's name and the camera name,
        // then a space and "new" as text2.
        assertEquals(main.getString(R.string.text_shared_by, "Friend", "StandIn Camera") + " new", row)
        assertEquals(View.GONE, noNews(msg.notificationPage))
    }
}
