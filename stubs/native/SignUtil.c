/*
 * Stands in for libSignUtil, the native library com.elnolin.mobile.task.util.AKeyHelper loads
 * (absent from the first commit). It holds no values: each getter returns the setting of the same
 * meaning, the Java system property if set, else the environment variable, else null.
 *
 *   getAppkeyNative      sign.appKey       SIGN_APP_KEY
 *   getAppSecretNative   sign.appSecret    SIGN_APP_SECRET
 *   getMqttAccessNative  sign.mqttAccess   SIGN_MQTT_ACCESS
 *   getMqttSecretNative  sign.mqttSecret   SIGN_MQTT_SECRET
 *
 * Built by the app's pom with gcc into target/native/libSignUtil.so.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *property, const char *variable) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, property));
	if ((*env)->ExceptionCheck(env) || value != NULL) {
		return value;
	}
	const char *text = getenv(variable);
	return text == NULL ? NULL : (*env)->NewStringUTF(env, text);
}

JNIEXPORT jstring JNICALL Java_com_elnolin_mobile_task_util_AKeyHelper_getAppkeyNative(JNIEnv *env, jclass cls) {
	return setting(env, "sign.appKey", "SIGN_APP_KEY");
}

JNIEXPORT jstring JNICALL Java_com_elnolin_mobile_task_util_AKeyHelper_getAppSecretNative(JNIEnv *env, jclass cls) {
	return setting(env, "sign.appSecret", "SIGN_APP_SECRET");
}

JNIEXPORT jstring JNICALL Java_com_elnolin_mobile_task_util_AKeyHelper_getMqttAccessNative(JNIEnv *env, jclass cls) {
	return setting(env, "sign.mqttAccess", "SIGN_MQTT_ACCESS");
}

JNIEXPORT jstring JNICALL Java_com_elnolin_mobile_task_util_AKeyHelper_getMqttSecretNative(JNIEnv *env, jclass cls) {
	return setting(env, "sign.mqttSecret", "SIGN_MQTT_SECRET");
}
