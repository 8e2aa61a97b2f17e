/*
 * Stand-in for libcocos2dcpp.so, the game's native side (the Cocos2d-x engine and the game built
 * on it), which is not part of this project. It implements every native method of
 * com.raldanex.org.ZNM2 by printing one line with the method's name and arguments through
 * System.out, so that a run shows what the Java side told the game.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, sys, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* Copies a Java string into buf ("null" for null). */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t size) {
    if (s == NULL) {
        snprintf(buf, size, "null");
        return buf;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

#define FN(name) Java_com_raldanex_org_ZNM2_##name
#define TEXT 1024

JNIEXPORT void JNICALL FN(initsoundstate)(JNIEnv *env, jclass c, jint playing) {
    char line[64];
    snprintf(line, sizeof line, "native initsoundstate(%d)", (int) playing);
    say(env, line);
}

JNIEXPORT void JNICALL FN(setADConfig)(JNIEnv *env, jclass c, jboolean banner, jboolean offerwall) {
    char line[64];
    snprintf(line, sizeof line, "native setADConfig(%s, %s)", banner ? "true" : "false",
             offerwall ? "true" : "false");
    say(env, line);
}

JNIEXPORT void JNICALL FN(initMyAndEnemyInfo)(JNIEnv *env, jclass c, jstring json) {
    char a[TEXT], line[TEXT + 64];
    snprintf(line, sizeof line, "native initMyAndEnemyInfo(%s)", str(env, json, a, TEXT));
    say(env, line);
}

JNIEXPORT void JNICALL FN(onNetBattleInitCompleted)(JNIEnv *env, jclass c) {
    say(env, "native onNetBattleInitCompleted()");
}

JNIEXPORT void JNICALL FN(onNetBattleMessageReceived)(JNIEnv *env, jclass c, jstring message) {
    char a[TEXT], line[TEXT + 64];
    snprintf(line, sizeof line, "native onNetBattleMessageReceived(%s)", str(env, message, a, TEXT));
    say(env, line);
}

JNIEXPORT void JNICALL FN(setIFindRightLast)(JNIEnv *env, jclass c, jobject findRight) {
    const char *value = "null";
    if (findRight != NULL) {
        jclass booleanClass = (*env)->GetObjectClass(env, findRight);
        jmethodID booleanValue = (*env)->GetMethodID(env, booleanClass, "booleanValue", "()Z");
        value = (*env)->CallBooleanMethod(env, findRight, booleanValue) ? "true" : "false";
    }
    char line[64];
    snprintf(line, sizeof line, "native setIFindRightLast(%s)", value);
    say(env, line);
}

JNIEXPORT void JNICALL FN(setMyAndEnemyInfo)(JNIEnv *env, jclass c, jstring m, jstring e, jstring r) {
    char a[TEXT], b[TEXT], d[TEXT], line[3 * TEXT + 64];
    snprintf(line, sizeof line, "native setMyAndEnemyInfo(%s, %s, %s)", str(env, m, a, TEXT),
             str(env, e, b, TEXT), str(env, r, d, TEXT));
    say(env, line);
}

JNIEXPORT void JNICALL FN(yanzhengCode)(JNIEnv *env, jclass c, jstring code, jstring sign, jstring vc,
                                        jstring gongliao, jstring qdh) {
    char a[TEXT], b[TEXT], d[TEXT], e[TEXT], f[TEXT], line[5 * TEXT + 64];
    snprintf(line, sizeof line, "native yanzhengCode(%s, %s, %s, %s, %s)", str(env, code, a, TEXT),
             str(env, sign, b, TEXT), str(env, vc, d, TEXT), str(env, gongliao, e, TEXT),
             str(env, qdh, f, TEXT));
    say(env, line);
}

JNIEXPORT void JNICALL FN(paySucess)(JNIEnv *env, jclass c, jstring channel) {
    char a[TEXT], line[TEXT + 64];
    snprintf(line, sizeof line, "native paySucess(%s)", str(env, channel, a, TEXT));
    say(env, line);
}

JNIEXPORT void JNICALL FN(payFailed)(JNIEnv *env, jclass c) {
    say(env, "native payFailed()");
}

JNIEXPORT void JNICALL FN(stroySuccess)(JNIEnv *env, jclass c) {
    say(env, "native stroySuccess()");
}

JNIEXPORT void JNICALL FN(videoPlayerOver)(JNIEnv *env, jclass c) {
    say(env, "native videoPlayerOver()");
}

JNIEXPORT void JNICALL FN(givePlayerGoldByScore)(JNIEnv *env, jclass c, jint score) {
    char line[64];
    snprintf(line, sizeof line, "native givePlayerGoldByScore(%d)", (int) score);
    say(env, line);
}
