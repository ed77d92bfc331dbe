package share

/**
 * One share of a device between two accounts, from the cloud's share lists (own shares and shares
 * received). receivedPk is the share's id. livePermission and playbackPermission are the share's
 * permission bits (1 live view, 2 playback); the screens read them as allowLiveview and allowCloud,
 * and status ("new", "accept", ...) as state.
 */
data class SharedDeviceItem(
    val deviceName: String,
    val udid: String,
    val receivedName: String?,
    val receivedAccount: String,
    val receivedPk: String,
    val deviceFrom: String?,
    val fromAccount: String,
    val fromPk: String,
    val livePermission: Boolean,
    val playbackPermission: Boolean,
    val status: String?
) {
    var credential: String = ""

    val allowLiveview get() = livePermission
    val allowCloud get() = playbackPermission
    val state get() = status
}
