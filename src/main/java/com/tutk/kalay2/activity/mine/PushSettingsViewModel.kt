/*
 * Empty view model for PushSettingsActivity, whose showToastResource calls come from
 * BaseViewModel.
 */
package com.tutk.kalay2.activity.mine

import com.tutk.kalay2.base.BaseViewModel

class PushSettingsViewModel: BaseViewModel() {

}
