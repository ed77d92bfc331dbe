/*
 * Turns a sample-rate index (0 to 8) into a rate in hertz, so callers never handle raw Hz codes.
 */
package com.tutk.IOTC

object AudioUtils {
    private const val AUDIO_SAMPLE_RATE_8K: Int = 0
    private const val AUDIO_SAMPLE_RATE_11K: Int = 1
    private const val AUDIO_SAMPLE_RATE_12K: Int = 2
    private const val AUDIO_SAMPLE_RATE_16K: Int = 3
    private const val AUDIO_SAMPLE_RATE_22K: Int = 4
    private const val AUDIO_SAMPLE_RATE_24K: Int = 5
    private const val AUDIO_SAMPLE_RATE_32K: Int = 6
    private const val AUDIO_SAMPLE_RATE_44K: Int = 7
    private const val AUDIO_SAMPLE_RATE_48K: Int = 8

    /**
     * An index outside 0..8 falls back to 8000 rather than failing. For example, 7 gives 44000 and
     * 9 gives 8000.
     */
    fun getAudioSampleRate(sampleRate: Int): Int {
        return when (sampleRate) {
            AUDIO_SAMPLE_RATE_8K -> 8000
            AUDIO_SAMPLE_RATE_11K -> 11000
            AUDIO_SAMPLE_RATE_12K -> 12000
            AUDIO_SAMPLE_RATE_16K -> 16000
            AUDIO_SAMPLE_RATE_22K -> 22000
            AUDIO_SAMPLE_RATE_24K -> 24000
            AUDIO_SAMPLE_RATE_32K -> 32000
            AUDIO_SAMPLE_RATE_44K -> 44000
            AUDIO_SAMPLE_RATE_48K -> 48000
            else -> 8000
        }
    }
}
