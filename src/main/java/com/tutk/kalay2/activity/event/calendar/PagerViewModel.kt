/*
 * Empty view model for the calendar pager, adding nothing to BaseViewModel.
 */
package com.tutk.kalay2.activity.event.calendar

import com.tutk.kalay2.base.BaseViewModel

class PagerViewModel : BaseViewModel() {


}
