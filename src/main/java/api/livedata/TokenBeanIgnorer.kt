package api.livedata

import com.tutk.pribemex2.api.bean.TokenBean

// Default token callback that ignores the result.
object TokenBeanIgnorer : (TokenBean) -> Unit {
    /**
     * The empty body lets callers that need no token result pass this object.
     */
    override fun invoke(it: TokenBean) {
    }
}
