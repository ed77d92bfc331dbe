/*
 * Implements every refresh-layout multi-listener callback with an empty body. An instance can be
 * registered as the refresh, load-more, header, footer and state listener at once, and it reacts
 * to none of them until a subclass overrides the callbacks it needs.
 */
package app.home

import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnMultiListener

/**
 * 描述：对于不需要监听所有回调的情况，继承此类，只重写需要的回调
 */
open class RefreshAdapter : OnMultiListener {
    /**
     * Receives both the old and the new state, so an override can act on specific transitions.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

    }

    override fun onFooterReleased(footer: RefreshFooter, offset: Int, extent: Int) {

    }

    override fun onHeaderReleased(content: RefreshHeader, offset: Int, extent: Int) {

    }

    override fun onHeaderMoving(content: RefreshHeader, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {

    }

    override fun onFooterStartAnimator(footer: RefreshFooter, offset: Int, extent: Int) {

    }

    /**
     * Empty by default, so a subclass used for load-more must override this to load anything.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onHeaderStartAnimator(content: RefreshHeader, offset: Int, extent: Int) {

    }

    override fun onFooterFinish(footer: RefreshFooter, flag: Boolean) {

    }

    /**
     * Empty by default, so a subclass used for pull-to-refresh must override this to do any work.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    override fun onHeaderFinish(content: RefreshHeader, flag: Boolean) {

    }

    override fun onFooterMoving(footer: RefreshFooter, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {

    }


}
