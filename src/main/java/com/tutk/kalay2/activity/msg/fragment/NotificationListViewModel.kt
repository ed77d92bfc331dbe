package com.tutk.kalay2.activity.msg.fragment

import com.tutk.kalay2.base.BaseViewModel

/**
 * Adds no state or behaviour of its own beyond BaseViewModel.
 */
class NotificationListViewModel:BaseViewModel()
