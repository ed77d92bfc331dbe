/*
 * Wraps a callback so each value reaches the caller first and playbackUrlLiveData second;
 * assigning value requires the main thread.
 */
package api.livedata

import com.tutk.pribemex2.api.bean.GetPlaybackUrlBean

private class PlaybackUrlCallback(
    private val callback: (GetPlaybackUrlBean) -> Unit,
    private val api: CloudApiLiveData
) : (GetPlaybackUrlBean) -> Unit {
    override fun invoke(value: GetPlaybackUrlBean) {
        callback.invoke(value)
        api.playbackUrlLiveData.value = value
    }
}
