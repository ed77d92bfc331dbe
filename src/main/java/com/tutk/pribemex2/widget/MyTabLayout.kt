package com.tutk.pribemex2.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class MyTabLayout (context: Context,attrs: AttributeSet?): TabLayout(context,attrs) {


    /**
     * Called before a tab is selected with a callback that performs the selection;
     * returning true skips the default selection.
     */
    @JvmField
    var selectPreListener: ((() -> Unit) -> Boolean)? = null

    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {

        val r = selectPreListener
        // The callback captures this tab and updateIndicator, so a listener that returns true can
        // run it later to select the same tab. Without a listener, the tab is selected at once.
        if( r != null && r.invoke {
                super.selectTab(tab,updateIndicator)
            })
        else{
            super.selectTab(tab, updateIndicator)
        }
    }

    fun setSelectPreListener(listener: (() -> Unit) -> Boolean) {
        selectPreListener = listener
    }

}
