/*
 * Holds the category lists for the add-device screen in a companion object, so every instance
 * shares and changes the same lists. It also builds the search pattern and starts the request for
 * a single profile. The PTZ labels start with three spaces, so those entries appear indented under
 * the fixed categories.
 */
package com.tutk.kalay2.activity.home.add

import app.profile.ProfileItem
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R
import java.util.regex.Pattern

class AddDeviceByProfileViewModel : BaseViewModel() {
    companion object {
        val typeItems = ArrayList<ProfileItem>()
        val ptzItems = ArrayList<ProfileItem>()

        init {
            typeItems.add(ProfileItem("", "Indoor Cameras"))
            typeItems.add(ProfileItem("others", "Baby Monitor"))

            ptzItems.add(ProfileItem("non_ptz", "   ${KalayApplication.application.getString(R.string.text_non_ptz)}"))
            ptzItems.add(ProfileItem("ptz_cam", "   ${KalayApplication.application.getString(R.string.text_ptz_cam)}"))
            ptzItems.add(ProfileItem("outdoor_cam", "   ${KalayApplication.application.getString(R.string.text_outdoor_cam)}"))
            ptzItems.add(ProfileItem("dome_cam", "   ${KalayApplication.application.getString(R.string.text_dome_cam)}"))
        }
    }

    /**
     * Adds one quoted lookahead per character, so a name matches if it contains every typed
     * character in any order, ignoring case. For example "cam" matches "Mac". Repeated characters
     * need only one occurrence, and a blank search matches everything.
     */
    fun buildSearchPattern(search: String): Pattern {
        val keyword = search.trim()
        val sb = StringBuilder()
        for (c in keyword) {
            sb.append("(?=.*").append(Pattern.quote(c.toString())).append(")")
        }

        return Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE)
    }

    fun loadProfile(certKey: String, profileVer: String) {
        // The loading flag stays set until the repository runs the completion callback.
        loading = true
        repository.loadDetail(certKey, profileVer) {
            loading = false
        }
    }
}
