package tabs

import androidx.fragment.app.Fragment
import app.home.HomeFragment
import app.mine.MineFragment
import app.msg.MsgFragment
import com.tutk.zowee.R

/**
 * The main screen's tabs: home, messages and mine. Each index keeps one fragment, so callers get
 * the instance that is on screen; one whose main screen was destroyed is replaced.
 */
object MainTabs {

    val titles = listOf(R.string.title_tab_home, R.string.title_tab_message, R.string.title_tab_mine)

    val icons = listOf(R.drawable.tab_home, R.drawable.tab_message, R.drawable.tab_mine)

    private val fragments = HashMap<Int, Fragment>()

    fun getFragment(index: Int): Fragment {
        fragments[index]?.takeIf { it.isAdded }?.let { return it }
        return when (index) {
            0 -> HomeFragment()
            1 -> MsgFragment()
            else -> MineFragment()
        }.also { fragments[index] = it }
    }
}
