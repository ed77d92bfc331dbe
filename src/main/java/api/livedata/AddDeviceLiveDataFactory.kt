package api.livedata

import androidx.lifecycle.MutableLiveData as w_2
import com.tutk.pribemex2.api.bean.AddDeviceBean

/**
 * Each call builds a new instance through the constructor reference, so callers never share one.
 */
object AddDeviceLiveDataFactory : () -> w_2<AddDeviceBean> by ::w_2
