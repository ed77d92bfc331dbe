package api.livedata

import com.tutk.pribemex2.api.bean.CodeBean

private class CodeBeanCallback(
    private val callback: (CodeBean) -> Unit,
    private val api: CloudApiLiveData
) : (CodeBean) -> Unit {
    /**
     * Callback runs first, then the same value is published to codeLive.
     */
    override fun invoke(value: CodeBean) {
        callback.invoke(value)
        api.codeLive.value = value
    }
}
