/*
 * A view model with no members, paired with SetSdInfoActivity.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import com.tutk.kalay2.base.BaseViewModel

class SetSdInfoViewModel : BaseViewModel()
