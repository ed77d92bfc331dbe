package com.tutk.kalay2.activity.mine.shared

import com.tutk.kalay2.base.BaseViewModel

/**
 * No logic of its own. Dialogs, loading and the repository come from BaseViewModel.
 */
class OtherSharedSettingsViewModel: BaseViewModel() {
}
