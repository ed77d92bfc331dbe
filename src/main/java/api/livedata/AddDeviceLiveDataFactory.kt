/*
 * Creates a new, empty MutableLiveData of AddDeviceBean each time it is invoked.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData
import com.tutk.pribemex2.api.bean.AddDeviceBean

object AddDeviceLiveDataFactory : () -> MutableLiveData<AddDeviceBean> by ::MutableLiveData
