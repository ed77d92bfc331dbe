/*
 * Supplies QuestionActivity's view model type and adds nothing to BaseViewModel.
 */
package com.tutk.kalay2.activity.home.add

import com.tutk.kalay2.base.BaseViewModel

class QuestionViewModel : BaseViewModel() {
}
