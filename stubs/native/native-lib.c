/*
 * Stand-in for the app's native-lib (libnative-lib.so, absent from the first commit), whose table holds
 * the app's keys. AppController.getApiKey(int index) here returns the Java system property
 * "native-lib.key.<index>", the setting that points each key at this machine, or null when it is unset.
 * Built by the pom with gcc into ${project.build.directory}/native.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL
Java_com_renrenor_foxmovie_utills_AppController_getApiKey(JNIEnv *env, jobject self, jint index) {
    char name[48];
    snprintf(name, sizeof name, "native-lib.key.%d", (int) index);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) {
        return NULL;
    }
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    if (getProperty == NULL) {
        return NULL;
    }
    jstring key = (*env)->NewStringUTF(env, name);
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key);
}
