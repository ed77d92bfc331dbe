/*
 * Stand-in for the native library "tutk_aecm" (outside code) behind com.tutk.aecm.AECM: no echo
 * canceller here; the near-end audio passes through unchanged.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_tutk_aecm_AECM_init(JNIEnv *env, jobject self, jint sampleRate)
{
}

JNIEXPORT void JNICALL Java_com_tutk_aecm_AECM_unInit(JNIEnv *env, jobject self)
{
}

JNIEXPORT jint JNICALL Java_com_tutk_aecm_AECM_nativeBufferFarend(JNIEnv *env, jobject self,
        jshortArray farend, jint samples)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tutk_aecm_AECM_nativeAecmProcess(JNIEnv *env, jobject self,
        jshortArray nearend, jshortArray nearendH, jshortArray out, jint samples, jshort msInSndCardBuf)
{
    jshort *in = (*env)->GetShortArrayElements(env, nearend, NULL);
    (*env)->SetShortArrayRegion(env, out, 0, samples, in);
    (*env)->ReleaseShortArrayElements(env, nearend, in, JNI_ABORT);
    return 0;
}
