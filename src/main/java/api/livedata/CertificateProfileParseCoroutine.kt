/*
 * Saves the raw profile text through ProfileHelp under certKey and profileVer, then parses it into
 * a ProfileObj.
 */
package api.livedata

import app.profile.ProfileHelp
import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.ProfileObj

class CertificateProfileParseCoroutine(
    private val certKey: String,
    private val profileVer: String
) {

    suspend fun parse(raw: String): ProfileObj {
        ProfileHelp.saveProfile(certKey, profileVer, raw)
        return Gson().fromJson(raw, ProfileObj::class.java)
    }
}
