/*
 * Holds a video mode and size, and starts enabled with zeros.
 */
package app.obvotia.model

class VideoConfig {
    var mode: Int = 0

    var width: Int = 0

    var height: Int = 0

    var enabled: Boolean = true
}
