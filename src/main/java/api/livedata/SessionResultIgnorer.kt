package api.livedata

import com.tutk.pribemex2.api.bean.GetSessionBean

/**
 * This object holds no state, so one instance serves every caller without side effects.
 */
object SessionResultIgnorer {

    fun acceptSession(data: GetSessionBean) {
        // The session result is intentionally ignored
    }
}
