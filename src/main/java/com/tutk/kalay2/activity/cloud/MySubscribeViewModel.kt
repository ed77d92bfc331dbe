/*
 * Adds nothing to BaseViewModel; onActivityCreate only calls the parent.
 */
package com.tutk.kalay2.activity.cloud

import com.tutk.kalay2.base.BaseViewModel

class MySubscribeViewModel : BaseViewModel() {

    override fun onActivityCreate() {
        super.onActivityCreate()
    }
}
