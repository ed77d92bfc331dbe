/*
 * Stand-in for the native library "tutk_media" (outside code) behind com.tutk.ffmpeg.FFmpeg:
 * only the audio encoder the talk path uses. The first start argument is the codec id the caller
 * passes (AudioCodec: 0x89 G.711 u-law, 0x8a G.711 A-law, 0x8c PCM), the second the sample rate,
 * the third 0 for 8-bit unsigned or 1 for 16-bit little-endian mono input. Other codecs fail (-1).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define CODEC_G711U 0x89
#define CODEC_G711A 0x8a
#define CODEC_PCM 0x8c

struct encoder {
    int codec;
    int bits16;
};

static short sample_at(const struct encoder *e, const jbyte *in, int i)
{
    if (e->bits16)
        return (short) (((unsigned char) in[2 * i]) | (in[2 * i + 1] << 8));
    return (short) ((((unsigned char) in[i]) - 128) << 8);
}

static unsigned char ulaw(short s)
{
    int pcm = s, sign = 0, exp = 7, mask;
    if (pcm < 0) { pcm = -pcm; sign = 0x80; }
    if (pcm > 32635) pcm = 32635;
    pcm += 0x84;
    for (mask = 0x4000; !(pcm & mask) && exp > 0; mask >>= 1) exp--;
    return (unsigned char) ~(sign | (exp << 4) | ((pcm >> (exp + 3)) & 0x0f));
}

static unsigned char alaw(short s)
{
    int pcm = s, sign = 0x80, exp = 7, mask;
    unsigned char out;
    if (pcm < 0) { pcm = -pcm - 1; sign = 0; }
    if (pcm > 32767) pcm = 32767;
    for (mask = 0x4000; !(pcm & mask) && exp > 0; mask >>= 1) exp--;
    out = (unsigned char) ((exp << 4) | ((pcm >> (exp == 0 ? 4 : exp + 3)) & 0x0f));
    return (unsigned char) ((out | sign) ^ 0x55);
}

JNIEXPORT jlong JNICALL Java_com_tutk_ffmpeg_FFmpeg_nativeStartEncodeAudio(JNIEnv *env, jobject self,
        jint codec, jint sampleRate, jint bits, jint bitRate)
{
    struct encoder *e;
    if (codec != CODEC_G711U && codec != CODEC_G711A && codec != CODEC_PCM)
        return -1;
    e = malloc(sizeof *e);
    if (!e)
        return -1;
    e->codec = codec;
    e->bits16 = bits != 0;
    return (jlong) (intptr_t) e;
}

JNIEXPORT jbyteArray JNICALL Java_com_tutk_ffmpeg_FFmpeg_nativeEncodeOneAudio(JNIEnv *env, jobject self,
        jlong handle, jbyteArray data, jint length)
{
    struct encoder *e = (struct encoder *) (intptr_t) handle;
    jbyteArray result;
    jbyte *in, *out;
    int n, i, outLen;
    if (handle == -1 || data == NULL)
        return NULL;
    if (length > (*env)->GetArrayLength(env, data))
        length = (*env)->GetArrayLength(env, data);
    n = e->bits16 ? length / 2 : length;
    outLen = e->codec == CODEC_PCM ? n * 2 : n;
    result = (*env)->NewByteArray(env, outLen);
    in = (*env)->GetByteArrayElements(env, data, NULL);
    out = (*env)->GetByteArrayElements(env, result, NULL);
    for (i = 0; i < n; i++) {
        short s = sample_at(e, in, i);
        if (e->codec == CODEC_PCM) {
            out[2 * i] = (jbyte) (s & 0xff);
            out[2 * i + 1] = (jbyte) ((s >> 8) & 0xff);
        } else {
            out[i] = (jbyte) (e->codec == CODEC_G711U ? ulaw(s) : alaw(s));
        }
    }
    (*env)->ReleaseByteArrayElements(env, data, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, result, out, 0);
    return result;
}

JNIEXPORT void JNICALL Java_com_tutk_ffmpeg_FFmpeg_nativeStopEncodeAudio(JNIEnv *env, jobject self, jlong handle)
{
    if (handle != -1)
        free((void *) (intptr_t) handle);
}
