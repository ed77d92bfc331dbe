/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package com.tutk.kalay2.activity.home.add.fragment

import com.tutk.kalay2.base.BaseViewModel

class AddSuccessViewModel: BaseViewModel()
