package util;

/**
 * Sizes for the talk audio encoder (AudioEncoder).
 */
public final class AudioUtil {
    private AudioUtil() {
    }

    /**
     * Bytes of 16-bit mono PCM the encoder takes per frame: 1024 samples for the AAC codecs
     * (0x86..0x88), 40 ms for the others (G.711, PCM, ADPCM, ...).
     */
    public static int frameSize(int codecId, int sampleRate) {
        if (codecId >= 0x86 && codecId <= 0x88) {
            return 1024 * 2;
        }
        return sampleRate / 25 * 2;
    }
}
