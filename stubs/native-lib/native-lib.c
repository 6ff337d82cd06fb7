/* Stand-in for the app's native configuration library (libnative-lib.so).
 * Each JNI function returns the whole text of the JSON file named by the
 * environment variable NATIVE_LIB_CONFIG (stubs/server/config.json), or "{}". */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring config_text(JNIEnv *env) {
    const char *path = getenv("NATIVE_LIB_CONFIG");
    FILE *f = path ? fopen(path, "rb") : NULL;
    if (!f) return (*env)->NewStringUTF(env, "{}");
    char *buf = NULL;
    size_t len = 0, cap = 0, n;
    do {
        if (len + 4096 + 1 > cap) {
            cap = cap ? cap * 2 : 8192;
            char *grown = realloc(buf, cap);
            if (!grown) { free(buf); fclose(f); return (*env)->NewStringUTF(env, "{}"); }
            buf = grown;
        }
        n = fread(buf + len, 1, 4096, f);
        len += n;
    } while (n > 0);
    int failed = ferror(f);
    fclose(f);
    if (failed) { free(buf); return (*env)->NewStringUTF(env, "{}"); }
    buf[len] = '\0';
    jstring s = (*env)->NewStringUTF(env, buf);
    free(buf);
    return s;
}

JNIEXPORT jstring JNICALL
Java_com_quasavan_happy_happythought_InitAPI_getAPIJNI(JNIEnv *env, jclass cls) {
    (void) cls;
    return config_text(env);
}

JNIEXPORT jstring JNICALL
Java_com_quasavan_happy_happythought_Activity_ReferalActivity_ReferralJNI(JNIEnv *env, jobject self) {
    (void) self;
    return config_text(env);
}

JNIEXPORT jstring JNICALL
Java_com_quasavan_happy_happythought_Fragment_FragmentPaytmRequest_WalletCreateJNI(JNIEnv *env, jobject self) {
    (void) self;
    return config_text(env);
}
