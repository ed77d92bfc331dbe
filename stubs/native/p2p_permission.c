/*
 * Stand-in for the native library "p2p_permission" (outside code) behind
 * com.tutk.p2p.permission.PermissionCheck. The licence check stays in force: the domain is an https
 * address on this machine where nothing grants a licence, and setCheck only stores the code.
 */
#include <jni.h>

static jint check = -1;

JNIEXPORT void JNICALL Java_com_tutk_p2p_permission_PermissionCheck_setCheck(JNIEnv *env, jobject self, jint code)
{
    check = code;
}

JNIEXPORT jstring JNICALL Java_com_tutk_p2p_permission_PermissionCheck_getDomainUrl(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "https://localhost:1/p2p/license");
}
