/*
 * Shows three list pages in a ViewPager2. The user moves between them only by tapping three tab
 * buttons, and a separate button opens a small drop-down menu. The pages are created lazily,
 * collected in fragmentList and handed to PagesAdapter, which serves those same instances by
 * position. Each tab click is debounced, restyles the whole tab row through updateTabStyles, then
 * jumps to the matching index without animation. For that reason the index fields, the list order
 * and the three buttons must stay in step.
 */
package app.msg

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.dialog.MoreMenuPopup
import app.dialog.MoreMenuPopup.MoreMenuItem
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import app.util.LogUtil
import com.tutk.kalay2.activity.msg.MsgViewModel
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.pribemex2.databinding.FragmentMsgBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import msglist.MessageListFragment
import msglist.NotificationListFragment
import msglist.ServiceListFragment
import ui.common.BaseFragment

class MsgFragment : BaseFragment<FragmentMsgBinding, MsgViewModel>() {
  /**
   * Page order in fragmentList fixes each page's position: 0 message, 1 service, 2 notification.
   * The index fields must match it.
   */
  val msgPage by lazy { MessageListFragment() }
  val servicePage by lazy { ServiceListFragment() }
  val notificationPage by lazy { NotificationListFragment() }
  /**
   * The first read of this list forces all three lazy page properties, so the page fragments exist
   * from the moment the adapter first asks for a count or a page.
   */
  private val fragmentList: ArrayList<BaseFragment<out ViewBinding, out BaseViewModel>> by lazy {
    arrayListOf(
      msgPage,
      servicePage,
      notificationPage
    )
  }

  /**
   * These are assigned through the TextView textSize property, which takes sp values, so the
   * selected tab is drawn 6sp larger.
   */
  private val normalTextSize = 16f
  private val selectedTextSize = 22f
  private var msgIndex = 0
  private val serviceIndex = 1
  private val notificationIndex = 2
  private val pageChangeListener = PageChangeListener()

  override fun initActionbar(actionbar: ActionbarLayout) {
  }

  override fun useStatusBarPadding(): Boolean {
    return true
  }

  override fun initData() {
  }

  override fun initView() {
    binding.viewPager.adapter = PagesAdapter(this)
    // Pages are switched only through the tab buttons
    binding.viewPager.isUserInputEnabled = false
    // With only three pages, a limit of 3 puts every page inside the offscreen range, so the pages
    // stay attached while the user jumps between tabs.
    binding.viewPager.offscreenPageLimit = 3
    // The pager opens on the message page, and the updateTabStyles(msgIndex) call at the end of
    // initView gives the tab row the matching look.
    binding.viewPager.setCurrentItem(msgIndex, false)
    // The tab row is restyled by the click handlers rather than by this callback, whose overrides
    // only call the base implementations.
    binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    binding.buttonMsg.setOnClickListener {
      // A click that the debouncer reports as too rapid is dropped before any restyle or page
      // change, so a double tap acts once.
      if (ClickDebouncer.instance.isRapidClick(it)) return@setOnClickListener
      updateTabStyles(msgIndex)
      // Passing false jumps to the page without a scroll animation.
      binding.viewPager.setCurrentItem(msgIndex, false)
    }

    binding.buttonService.setOnClickListener {
      if (ClickDebouncer.instance.isRapidClick(it)) return@setOnClickListener
      updateTabStyles(serviceIndex)
      binding.viewPager.setCurrentItem(serviceIndex, false)
    }

    binding.buttonNotification.setOnClickListener {
      if (ClickDebouncer.instance.isRapidClick(it)) return@setOnClickListener
      updateTabStyles(notificationIndex)
      binding.viewPager.setCurrentItem(notificationIndex, false)
    }

    binding.btnMore.setOnClickListener {
      if (ClickDebouncer.instance.isRapidClick(it)) return@setOnClickListener
      showMoreMenu(it)
    }

    updateTabStyles(msgIndex)
  }

  class PageChangeListener : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
      super.onPageScrollStateChanged(state)
    }


    override fun onPageScrolled(
      position: Int,
      positionOffset: Float,
      positionOffsetPixels: Int
    ) {
      super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
      super.onPageSelected(position)
    }
  }


  inner class PagesAdapter(
    fragment: Fragment
  ) : FragmentStateAdapter(fragment) {

    /**
     * This is always 3 and matches indices 0 to 2 used by the tab buttons.
     */
    override fun getItemCount(): Int = fragmentList.size

    /**
     * This returns the prebuilt instance stored at that position rather than constructing a new
     * fragment.
     */
    override fun createFragment(position: Int): Fragment {
      return fragmentList[position]
    }
  }

  /**
   * Each button is checked against its own index, so exactly one tab is highlighted for indices 0
   * to 2. For example, selectedIndex 1 makes the service button bold at 22 with main_test2 colour,
   * while the message and notification buttons get the default typeface at 16 with main_black.
   */
  private fun updateTabStyles(selectedIndex: Int) {
    binding.buttonMsg.typeface =
      if (selectedIndex == msgIndex) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    binding.buttonMsg.textSize =
      if (selectedIndex == msgIndex) selectedTextSize else normalTextSize
    binding.buttonMsg.setTextColor(
      if (selectedIndex == msgIndex) resources.getColor(R.color.main_test2)
      else resources.getColor(R.color.main_black)
    )

    binding.buttonService.typeface =
      if (selectedIndex == serviceIndex) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    binding.buttonService.textSize =
      if (selectedIndex == serviceIndex) selectedTextSize else normalTextSize
    binding.buttonService.setTextColor(
      if (selectedIndex == serviceIndex) resources.getColor(R.color.main_test2)
      else resources.getColor(R.color.main_black)
    )

    binding.buttonNotification.typeface =
      if (selectedIndex == notificationIndex) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    binding.buttonNotification.textSize =
      if (selectedIndex == notificationIndex) selectedTextSize else normalTextSize
    binding.buttonNotification.setTextColor(
      if (selectedIndex == notificationIndex) resources.getColor(R.color.main_test2)
      else resources.getColor(R.color.main_black)
    )
  }

  private fun showMoreMenu(anchor: View) {
    // The item list is rebuilt with fresh drawables each time the menu opens, and it holds two
    // entries.
    val items = ArrayList<MoreMenuItem>().apply {
      val icon: Drawable? = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_news_read)
      add(MoreMenuItem(getString(R.string.text_all_read), true, icon) {
        LogUtil.d(className, "showQvgrDialog----  0")
      })

      val icon2: Drawable? = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_news_set)
      // Besides logging, this second entry opens the push settings screen using the fragment's
      // context.
      add(MoreMenuItem(getString(R.string.title_news_setting), true, icon2) {
        LogUtil.d(className, "showQvgrDialog----  1")
        ActivityNavigator.openPushSettings(requireContext())
      })
    }
    val popup = MoreMenuPopup(requireContext())
    popup.setItems(items)
    // The popup is shown under the tapped button, with offsets of -20 and 20 passed alongside it.
    popup.showAsDropDown(anchor, -20, 20)
  }
}
