/*
 * Can be passed wherever a factory lambda for this holder type is expected; each returned holder
 * starts empty, so observers get nothing until a value is set.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData
import com.tutk.pribemex2.api.bean.GetEventThumbnailBean

/**
 * 每次调用时创建一个新的 MutableLiveData<GetEventThumbnailBean>。
 */
object EventThumbnailLiveDataFactory : () -> MutableLiveData<GetEventThumbnailBean> {
    override fun invoke(): MutableLiveData<GetEventThumbnailBean> = MutableLiveData()

}
