package util

import android.media.AudioManager
import android.media.ToneGenerator

/**
 * The feedback of a successful QR scan: a short beep.
 */
object ScanFeedback {
    private val tone by lazy { ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME / 2) }

    fun play() {
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
    }
}
