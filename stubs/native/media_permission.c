/*
 * Stand-in for the native library "media_permission" (outside code) behind
 * com.tutk.libTUTKMedia.permission.PermissionCheck. The licence check stays in force: the domain is
 * an https address on this machine where nothing grants a licence, and setCheck only stores the code.
 */
#include <jni.h>

static jint check = -1;

JNIEXPORT void JNICALL Java_com_tutk_libTUTKMedia_permission_PermissionCheck_setCheck(JNIEnv *env, jclass cls, jint code)
{
    check = code;
}

JNIEXPORT jstring JNICALL Java_com_tutk_libTUTKMedia_permission_PermissionCheck_getDomainUrl(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "https://localhost:1/media/license");
}
