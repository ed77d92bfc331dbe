package app.obvotia.model

class VideoConfig {
    var fps: Int = 0

    var quality: Int = 0

    var bitrate: Int = 0

    /**
     * The only field defaulting to true; numeric settings start at zero.
     */
    var qualityAdjustEnable: Boolean = true
}
