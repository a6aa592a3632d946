/*
 * Stand-in for the app's native library "configuration" (libconfiguration.so), which App loads
 * but this repository does not hold. It hands App the Base64 of the app server's base URL and
 * the SoundCloud consumer key. Both are build settings (APP_SERVER_URL_B64, APP_CONSUMER_KEY),
 * given by build/prepare.sh from the pom's properties; their defaults point at the stand-in
 * server on this machine.
 */
#include <jni.h>

#ifndef APP_SERVER_URL_B64
#error "APP_SERVER_URL_B64 must be given by the build"
#endif
#ifndef APP_CONSUMER_KEY
#error "APP_CONSUMER_KEY must be given by the build"
#endif

JNIEXPORT jstring JNICALL Java_com_kh_app_valrerel_App_stringFromJNI(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, APP_SERVER_URL_B64);
}

JNIEXPORT jstring JNICALL Java_com_kh_app_valrerel_App_consumerKeyFromJNI(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, APP_CONSUMER_KEY);
}
