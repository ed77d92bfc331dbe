/*
 * Checks the change-password input in a fixed order and sends the request only when every check
 * passes. Each failed check shows one toast and stops. Once all checks pass, loading is turned on
 * and the request goes out with the account name stored in MMKV.
 */
package com.tutk.kalay2.activity.mine

import api.livedata.CloudApiLiveData
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R
import app.util.LogUtil
import app.util.MmkvUtils

class AccountChangePassWordViewModel : BaseViewModel() {

    fun changePassword(oldPwd: String, newPwd: String, confirmPwd: String) {
        LogUtil.logInfoWithTag(tag,"changeState")
        if (oldPwd.isEmpty()){
            showToast(KalayApplication.application.getString(R.string.toast_enter_old_pwd))
            return
        }
        if (newPwd.isEmpty()||confirmPwd.isEmpty()){
            showToast(KalayApplication.application.getString(R.string.toast_enter_new_pwd))
            return
        }
        if (newPwd != confirmPwd) {
            showToast(KalayApplication.application.getString(R.string.toast_new_pwd_not_match))
            return
        }
        if (!isValidPassword(newPwd)) {
            showToast(KalayApplication.application.getString(R.string.text_change_pwd_account))
            return
        }
        setLoading(true)
        // An empty default means the request is still sent, with an empty user name, when no
        // account is stored.
        val userName=MmkvUtils.getValue("sp_user_account", "")
        // confirmPwd is sent as the new password; the earlier check guarantees it equals newPwd
        // here.
        CloudApiLiveData.changePassword(repository,userName, oldPwd, confirmPwd)
    }



    /**
     * Two checks must both pass. The loop needs at least one digit and one letter of any script.
     * The regex then needs an ASCII lowercase letter, an ASCII uppercase letter, an ASCII digit
     * and 8 to 20 characters in total. For example, "abcd1234" fails for lack of an uppercase
     * letter, while "Abcd1234" passes.
     */
    fun isValidPassword(str: String): Boolean {
        // 检查是否包含数字和字母
        var containsDigit = false
        var containsLetter = false

        for (c in str) {
            if (c.isDigit()) {
                containsDigit = true
            } else if (c.isLetter()) {
                containsLetter = true
            }
        }

        if (!containsDigit || !containsLetter) {
            return false
        }

        // 检查密码长度是否为8-20个字符,且包含大小写字母和数字
        return str.matches(Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).{8,20}\$"))
    }



    override fun onActivityCreate() {
        super.onActivityCreate()
    }
}
