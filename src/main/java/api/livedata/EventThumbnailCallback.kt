package api.livedata

import com.tutk.pribemex2.api.bean.GetEventThumbnailBean

class EventThumbnailCallback(
    private val callback: (GetEventThumbnailBean) -> Unit,
    private val liveData: ApiLiveData
) : (GetEventThumbnailBean) -> Unit {
    /**
     * The caller's callback runs first, then eventThumbnailLiveData gets the same bean.
     */
    override fun invoke(thumbnailBean: GetEventThumbnailBean) {
        this@EventThumbnailCallback.callback.invoke(thumbnailBean)
        this@EventThumbnailCallback.liveData.eventThumbnailLiveData.postValue(thumbnailBean)
    }
}
