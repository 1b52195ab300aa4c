/*
 * Stand-in for the native game engine libgl2jni (no game, no rendering). It keeps the command
 * code and the save string, reads the game state from the save string, and logs every other
 * call with its arguments through android.util.Log under the tag "gl2jni".
 * Save string: stage,carName,carLevel,boughtCars,missiles,nitros,shields,coins ("" = new game).
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) JNICALL Java_com_selrenia_CaiShen_GL2JNILib_##name

static volatile int command = 0;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *save = NULL;
static char carName[64] = "car0";
static int stage = 0, carLevel = 1, boughtCars = 1, missiles = 0, nitros = 0, shields = 0, coins = 0;

static void engine_log(JNIEnv *env, const char *fmt, ...) {
    char buf[1024];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof buf, fmt, ap);
    va_end(ap);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "gl2jni"), (*env)->NewStringUTF(env, buf));
}

JNIEXPORT void FN(SetSaveString)(JNIEnv *env, jclass c, jstring str) {
    const char *s = str ? (*env)->GetStringUTFChars(env, str, NULL) : "";
    pthread_mutex_lock(&lock);
    free(save);
    save = strdup(s);
    if (sscanf(s, "%d,%63[^,],%d,%d,%d,%d,%d,%d", &stage, carName, &carLevel, &boughtCars,
               &missiles, &nitros, &shields, &coins) != 8) {
        strcpy(carName, "car0");
        stage = 0, carLevel = 1, boughtCars = 1, missiles = 0, nitros = 0, shields = 0, coins = 0;
    }
    pthread_mutex_unlock(&lock);
    engine_log(env, "SetSaveString %s", s);
    if (str) (*env)->ReleaseStringUTFChars(env, str, s);
}

JNIEXPORT jstring FN(GetSaveString)(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&lock);
    jstring r = (*env)->NewStringUTF(env, save ? save : "");
    pthread_mutex_unlock(&lock);
    return r;
}

JNIEXPORT jint FN(GetCommandType)(JNIEnv *env, jclass c) { return command; }
JNIEXPORT void FN(SetCommandType)(JNIEnv *env, jclass c, jint v) { command = v; }

JNIEXPORT void FN(GameExit)(JNIEnv *env, jclass c) {
    engine_log(env, "GameExit");
    command = 1; /* asks the Java side to exit */
}

JNIEXPORT jstring FN(GetCurCarName)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, carName); }
JNIEXPORT jint FN(GetCurCarLevel)(JNIEnv *env, jclass c) { return carLevel; }
JNIEXPORT jint FN(GetCurStageIndex)(JNIEnv *env, jclass c) { return stage; }
JNIEXPORT jint FN(GetBuyedCarCount)(JNIEnv *env, jclass c) { return boughtCars; }
JNIEXPORT jint FN(GetCurDaoDanCount)(JNIEnv *env, jclass c) { return missiles; }
JNIEXPORT jint FN(GetCurDanQiCount)(JNIEnv *env, jclass c) { return nitros; }
JNIEXPORT jint FN(GetCurDunPaiCount)(JNIEnv *env, jclass c) { return shields; }
JNIEXPORT jint FN(GetCurCoinCount)(JNIEnv *env, jclass c) { return coins; }

JNIEXPORT void FN(init)(JNIEnv *env, jclass c, jint w, jint h, jobject assets) {
    engine_log(env, "init %d %d%s", w, h, assets ? " assets" : "");
}
JNIEXPORT void FN(step)(JNIEnv *env, jclass c, jint v) { engine_log(env, "step %d", v); }
JNIEXPORT void FN(touchBegin)(JNIEnv *env, jclass c, jint x, jint y) { engine_log(env, "touchBegin %d %d", x, y); }
JNIEXPORT void FN(touchEnd)(JNIEnv *env, jclass c, jint x, jint y) { engine_log(env, "touchEnd %d %d", x, y); }
JNIEXPORT void FN(touchMove)(JNIEnv *env, jclass c, jint x, jint y) { engine_log(env, "touchMove %d %d", x, y); }
JNIEXPORT void FN(touchCancel)(JNIEnv *env, jclass c, jint x, jint y) { engine_log(env, "touchCancel %d %d", x, y); }
JNIEXPORT void FN(SetAccel)(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z) {
    engine_log(env, "SetAccel %g %g %g", x, y, z);
}
JNIEXPORT void FN(SetDate)(JNIEnv *env, jclass c, jint v) { engine_log(env, "SetDate %d", v); }
JNIEXPORT void FN(SetDate1)(JNIEnv *env, jclass c, jint v) { engine_log(env, "SetDate1 %d", v); }
JNIEXPORT void FN(SetTime)(JNIEnv *env, jclass c, jint min, jint sec) { engine_log(env, "SetTime %d %d", min, sec); }
JNIEXPORT jint FN(SetMoreGameBtnVisible)(JNIEnv *env, jclass c, jint v) {
    engine_log(env, "SetMoreGameBtnVisible %d", v);
    return v;
}
JNIEXPORT void FN(SetSoundState)(JNIEnv *env, jclass c, jint v) { engine_log(env, "SetSoundState %d", v); }
JNIEXPORT void FN(SetCommandTypeIn)(JNIEnv *env, jclass c, jint v) { engine_log(env, "SetCommandTypeIn %d", v); }
JNIEXPORT void FN(SetThreadPause)(JNIEnv *env, jclass c) { engine_log(env, "SetThreadPause"); }
JNIEXPORT void FN(SetStrInfo)(JNIEnv *env, jclass c, jint index, jstring str) {
    const char *s = (*env)->GetStringUTFChars(env, str, NULL);
    engine_log(env, "SetStrInfo %d %s", index, s);
    (*env)->ReleaseStringUTFChars(env, str, s);
}
