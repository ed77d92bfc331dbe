/*
 * Empty view model for the forget-password screen; it adds no state.
 */
package com.tutk.kalay2.activity.home.add

import com.tutk.kalay2.base.BaseViewModel

class ForgetPasswordViewModel : BaseViewModel()
