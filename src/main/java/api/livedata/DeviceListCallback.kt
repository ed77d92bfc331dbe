package api.livedata

class DeviceListCallback(
    private val callback: (String) -> Unit,
    private val liveData: ApiLiveData
) : (String) -> Unit {
    /**
     * The caller sees the list before receiverDeviceListLiveData does.
     */
    override fun invoke(deviceList: String) {
        this.callback(deviceList)
        this.liveData.receiverDeviceListLiveData.postValue(deviceList)
    }
}
