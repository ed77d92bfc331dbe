/*
 * Maps integer audio codec identifiers received as plain numbers to enum constants, falling back
 * to AUDIO_CODEC_NONE for anything unrecognised.
 */
package com.tutk.IOTC

enum class AudioCodec(val value: Int) {
    AUDIO_CODEC_NONE(0),
    AUDIO_CODEC_AAC_RAW(0x86),
    AUDIO_CODEC_AAC_ADTS(0x87),
    AUDIO_CODEC_AAC_LATM(0x88),
    AUDIO_CODEC_G711U(0x89),
    AUDIO_CODEC_G711A(0x8a),
    AUDIO_CODEC_ADPCM(0x8b),
    AUDIO_CODEC_PCM(0x8c),
    AUDIO_CODEC_SPEEX(0x8d),
    AUDIO_CODEC_MP3(0x8e),
    AUDIO_CODEC_G726(0x8f);

    companion object {
        /**
         * Each known codec is matched against its `value`, so 0x89 returns AUDIO_CODEC_G711U. Any
         * other number, such as 0x90 or a negative, returns AUDIO_CODEC_NONE, as does 0 through
         * the else branch. New constants need a branch here as well as an entry above.
         */
        fun getAudioCodec(value: Int): AudioCodec {
            return when (value) {
                AUDIO_CODEC_AAC_RAW.value -> AUDIO_CODEC_AAC_RAW
                AUDIO_CODEC_AAC_ADTS.value -> AUDIO_CODEC_AAC_ADTS
                AUDIO_CODEC_AAC_LATM.value -> AUDIO_CODEC_AAC_LATM
                AUDIO_CODEC_G711U.value -> AUDIO_CODEC_G711U
                AUDIO_CODEC_G711A.value -> AUDIO_CODEC_G711A
                AUDIO_CODEC_ADPCM.value -> AUDIO_CODEC_ADPCM
                AUDIO_CODEC_PCM.value -> AUDIO_CODEC_PCM
                AUDIO_CODEC_SPEEX.value -> AUDIO_CODEC_SPEEX
                AUDIO_CODEC_MP3.value -> AUDIO_CODEC_MP3
                AUDIO_CODEC_G726.value -> AUDIO_CODEC_G726
                else -> AUDIO_CODEC_NONE
            }
        }
    }
}
