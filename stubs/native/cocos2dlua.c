/*
 * Stand-in for libcocos2dlua, the game's native library (Cocos2d-x and its Lua scripts), which is
 * not rebuilt here. It holds the native methods that SplAccount and SplUserDefault declare: each
 * prints one line naming the call and its arguments, to standard output and, when the environment
 * variable COCOS2DLUA_LOG names a file, to the end of that file too.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void say(const char *format, ...) {
	va_list args;
	const char *path = getenv("COCOS2DLUA_LOG");
	FILE *log = path ? fopen(path, "a") : NULL;
	va_start(args, format);
	vprintf(format, args);
	va_end(args);
	printf("\n");
	fflush(stdout);
	if (log) {
		va_start(args, format);
		vfprintf(log, format, args);
		va_end(args);
		fprintf(log, "\n");
		fclose(log);
	}
}

static void sayString(JNIEnv *env, const char *call, jstring value) {
	const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	say("%s %s", call, chars ? chars : "null");
	if (chars) (*env)->ReleaseStringUTFChars(env, value, chars);
}

JNIEXPORT void JNICALL Java_com_im82_famoushero_common_SplAccount_loginCallBack(JNIEnv *env, jclass cls, jstring tokenCode) {
	sayString(env, "loginCallBack", tokenCode);
}

JNIEXPORT void JNICALL Java_com_im82_famoushero_common_SplAccount_logoutCallBack(JNIEnv *env, jclass cls) {
	say("logoutCallBack");
}

JNIEXPORT jint JNICALL Java_com_im82_famoushero_common_SplAccount_getCurrentServerId(JNIEnv *env, jclass cls) {
	say("getCurrentServerId");
	return 1;
}

JNIEXPORT jstring JNICALL Java_com_im82_famoushero_common_SplAccount_getCurrentServerName(JNIEnv *env, jclass cls) {
	say("getCurrentServerName");
	return (*env)->NewStringUTF(env, "server 1");
}

JNIEXPORT void JNICALL Java_com_im82_famoushero_common_SplUserDefault_showAlertWindowCallBack(JNIEnv *env, jclass cls, jint type) {
	say("showAlertWindowCallBack %d", (int) type);
}

JNIEXPORT void JNICALL Java_com_im82_famoushero_common_SplUserDefault_movieFinish(JNIEnv *env, jclass cls) {
	say("movieFinish");
}

JNIEXPORT void JNICALL Java_com_im82_famoushero_common_SplUserDefault_setVender(JNIEnv *env, jclass cls, jstring channel) {
	sayString(env, "setVender", channel);
}
