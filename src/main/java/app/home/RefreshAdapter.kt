package app.home

import d3.d_2
import e3.b_2
import g3.f_2

/**
 * 描述：对于不需要监听所有回调的情况，继承此类，只重写需要的回调
 */
open class RefreshAdapter : f_2 {
    /**
     * Every override here is an empty no-op. A subclass that skips one simply ignores that event,
     * and no override needs a super call.
     */
    override fun a(refreshLayout: d3.f_2, oldState: b_2, newState: b_2) {

    }

    override fun b(footer: d_2, offset: Int, extent: Int) {

    }

    override fun f(content: d3.c_2, offset: Int, extent: Int) {

    }

    override fun i(content: d3.c_2, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {

    }

    override fun l(footer: d_2, offset: Int, extent: Int) {

    }

    override fun o(refreshLayout: d3.f_2) {

    }

    override fun p(content: d3.c_2, offset: Int, extent: Int) {

    }

    override fun q(footer: d_2, flag: Boolean) {

    }

    override fun r(refreshLayout: d3.f_2) {

    }

    override fun s(content: d3.c_2, flag: Boolean) {

    }


}
