/*
 * Stands in for the scanner vendor's native library Morfin_Auth_Core and for the device: the real
 * ones can't be had. It acts as one connected scanner, FPS-STUB-1. "The finger on the sensor" is
 * the file named by the Java system property morfin.finger, read afresh on every StartCapture; its
 * bytes are the captured image. Templates are 64-byte hashes of the image, so a file matches
 * itself and not other files. Only the natives MorfinAuth exposes exist. State is static; there
 * are no threads, and callbacks run on the thread calling StartCapture. A Java exception raised
 * meanwhile is left pending and the call returns MORFIN_AUTH_UNHANDLED_EXCEPTION.
 */
#include <jni.h>
#include <limits.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) JNIEXPORT jint JNICALL Java_com_rentevan_morfinauth_MorfinAuthNative_##name

enum {
    SUCCESS = 0, INVLD_PRODUCT_NAME = -2002, FAILED_TO_ALLOC_MEM = -2020,
    NULL_DEVICE_INFO_STRUCT = -2022, DEVICE_NOT_INITIALIZED = -2025, FINGER_NOT_CAPTURED = -2038,
    NULL_PARAM = -2045, UNHANDLED_EXCEPTION = -2062, TEMPLATE_SIZE = 64
};

static const char DEVICE_NAME[] = "FPS-STUB-1";
static const char SERIAL_NO[] = "STUB00001";

static int initialised;
static unsigned char *image; /* the captured image, NULL if none */
static jsize image_len;

static void forget_image(void) { free(image); image = NULL; image_len = 0; }

/* Sets obj.name (a String field) to value; nonzero if a Java exception is pending. */
static int set_string(JNIEnv *env, jobject obj, const char *name, const char *value) {
    jclass c = (*env)->GetObjectClass(env, obj);
    jfieldID f = (*env)->GetFieldID(env, c, name, "Ljava/lang/String;");
    jstring s = f ? (*env)->NewStringUTF(env, value) : NULL;
    if (s) (*env)->SetObjectField(env, obj, f, s);
    return (*env)->ExceptionCheck(env);
}

/* True if arr is null or has no elements. */
static int empty(JNIEnv *env, jarray arr) {
    return arr == NULL || (*env)->GetArrayLength(env, arr) < 1;
}

FN(GetDeviceList)(JNIEnv *env, jclass cls, jobjectArray list, jintArray count) {
    (void)cls;
    if (empty(env, list) || empty(env, count)) return NULL_PARAM;
    jobject dev = (*env)->GetObjectArrayElement(env, list, 0);
    if (dev == NULL) {
        jclass dc = (*env)->FindClass(env, "com/rentevan/morfinauth/DeviceList");
        jmethodID ctor = dc ? (*env)->GetMethodID(env, dc, "<init>", "()V") : NULL;
        dev = ctor ? (*env)->NewObject(env, dc, ctor) : NULL;
        if (dev) (*env)->SetObjectArrayElement(env, list, 0, dev);
        if ((*env)->ExceptionCheck(env) || dev == NULL) return UNHANDLED_EXCEPTION;
    }
    if (set_string(env, dev, "name", DEVICE_NAME)) return UNHANDLED_EXCEPTION;
    (*env)->SetIntArrayRegion(env, count, 0, 1, &(jint){1});
    return SUCCESS;
}

FN(Init)(JNIEnv *env, jclass cls, jint timeout, jstring productname, jbyteArray key, jobject info) {
    (void)cls; (void)timeout; (void)key;
    if (info == NULL) return NULL_DEVICE_INFO_STRUCT;
    if (productname == NULL) return INVLD_PRODUCT_NAME;
    const char *name = (*env)->GetStringUTFChars(env, productname, NULL);
    if (name == NULL) return UNHANDLED_EXCEPTION;
    int match = strcmp(name, DEVICE_NAME) == 0;
    (*env)->ReleaseStringUTFChars(env, productname, name);
    if (!match) return INVLD_PRODUCT_NAME;
    if (set_string(env, info, "Model", DEVICE_NAME) || set_string(env, info, "SerialNo", SERIAL_NO))
        return UNHANDLED_EXCEPTION;
    initialised = 1;
    return SUCCESS;
}

FN(Uninit)(JNIEnv *env, jclass cls) {
    (void)env; (void)cls;
    initialised = 0; forget_image();
    return SUCCESS;
}

/* Reads the whole file into *out (malloc'd); returns its length, 0 if unreadable or empty, or
 * -1 if memory ran out or the file is too big for a Java array. */
static long read_file(const char *path, unsigned char **out) {
    FILE *f = fopen(path, "rb");
    unsigned char *buf = NULL;
    size_t len = 0, cap = 0, n;
    if (f == NULL) return 0;
    do {
        if (len == cap) {
            unsigned char *grown = cap >= INT_MAX / 2 ? NULL
                                                      : realloc(buf, cap = cap ? cap * 2 : 65536);
            if (grown == NULL) { free(buf); fclose(f); return -1; }
            buf = grown;
        }
        n = fread(buf + len, 1, cap - len, f);
        len += n;
    } while (n > 0);
    int failed = ferror(f);
    fclose(f);
    if (failed || len == 0) free(buf); else *out = buf;
    return failed ? 0 : (long)len;
}

FN(StartCapture)(JNIEnv *env, jclass cls, jint enableNfiq, jint timeout) {
    (void)enableNfiq; (void)timeout;
    if (!initialised) return DEVICE_NOT_INITIALIZED;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = sys ? (*env)->GetStaticMethodID(env, sys, "getProperty",
                                                    "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    jstring key = get ? (*env)->NewStringUTF(env, "morfin.finger") : NULL;
    jstring path = key ? (*env)->CallStaticObjectMethod(env, sys, get, key) : NULL;
    if ((*env)->ExceptionCheck(env)) return UNHANDLED_EXCEPTION;
    unsigned char *bytes = NULL;
    long len = 0;
    if (path != NULL) {
        const char *p = (*env)->GetStringUTFChars(env, path, NULL);
        if (p == NULL) return UNHANDLED_EXCEPTION;
        if (*p) len = read_file(p, &bytes);
        (*env)->ReleaseStringUTFChars(env, path, p);
    }
    forget_image();
    if (len < 0) return FAILED_TO_ALLOC_MEM;
    if (len == 0) return FINGER_NOT_CAPTURED;
    image = bytes;
    image_len = (jsize)len;

    uint64_t sum = 0;
    for (jsize i = 0; i < image_len; i++) sum += image[i];
    jint quality = (jint)(40 + sum % 61);
    jint nfiq = (jint)(1 + (sum / 61 + (uint64_t)image_len) % 5);

    jbyteArray preview = (*env)->NewByteArray(env, image_len);
    if (preview == NULL) return UNHANDLED_EXCEPTION;
    (*env)->SetByteArrayRegion(env, preview, 0, image_len, (const jbyte *)image);
    jmethodID pcb = (*env)->GetStaticMethodID(env, cls, "PreviewCallback", "(II[B)V");
    if (pcb) (*env)->CallStaticVoidMethod(env, cls, pcb, (jint)0, quality, preview);
    if ((*env)->ExceptionCheck(env)) return UNHANDLED_EXCEPTION;
    jmethodID ccb = (*env)->GetStaticMethodID(env, cls, "CompleteCallback", "(III)V");
    if (ccb) (*env)->CallStaticVoidMethod(env, cls, ccb, (jint)0, quality, nfiq);
    if ((*env)->ExceptionCheck(env)) return UNHANDLED_EXCEPTION;
    return SUCCESS;
}

/* Copies data into buf if it fits, always reporting len through size[0]. */
static jint hand_back(JNIEnv *env, jbyteArray buf, jintArray size, const unsigned char *data, jsize len) {
    if (buf == NULL || empty(env, size)) return NULL_PARAM;
    int fits = (*env)->GetArrayLength(env, buf) >= len;
    if (fits) (*env)->SetByteArrayRegion(env, buf, 0, len, (const jbyte *)data);
    (*env)->SetIntArrayRegion(env, size, 0, 1, &len);
    return fits ? SUCCESS : FAILED_TO_ALLOC_MEM;
}

FN(GetImage)(JNIEnv *env, jclass cls, jbyteArray buf, jintArray size, jint resolution, jint format) {
    (void)cls; (void)resolution; (void)format;
    if (image == NULL) return FINGER_NOT_CAPTURED;
    return hand_back(env, buf, size, image, image_len);
}

FN(GetTemplate)(JNIEnv *env, jclass cls, jbyteArray buf, jintArray size, jint templateType) {
    (void)cls; (void)templateType;
    if (image == NULL) return FINGER_NOT_CAPTURED;
    /* Eight FNV-1a 64 hashes of the whole image with different seeds, each finished with a
     * splitmix64 mix, give the template's eight 8-byte words. */
    uint64_t h[TEMPLATE_SIZE / 8];
    unsigned char tmpl[TEMPLATE_SIZE];
    for (int k = 0; k < TEMPLATE_SIZE / 8; k++)
        h[k] = 0xcbf29ce484222325ULL + (uint64_t)k * 0x9e3779b97f4a7c15ULL;
    for (jsize i = 0; i < image_len; i++)
        for (int k = 0; k < TEMPLATE_SIZE / 8; k++) h[k] = (h[k] ^ image[i]) * 0x100000001b3ULL;
    for (int k = 0; k < TEMPLATE_SIZE / 8; k++) {
        uint64_t x = h[k] ^ (uint64_t)image_len;
        x = (x ^ (x >> 30)) * 0xbf58476d1ce4e5b9ULL;
        x = (x ^ (x >> 27)) * 0x94d049bb133111ebULL;
        x ^= x >> 31;
        for (int b = 0; b < 8; b++) tmpl[k * 8 + b] = (unsigned char)(x >> (56 - 8 * b));
    }
    return hand_back(env, buf, size, tmpl, TEMPLATE_SIZE);
}

FN(MatchTemplate)(JNIEnv *env, jclass cls, jbyteArray ref, jbyteArray probe, jintArray score, jint type) {
    (void)cls; (void)type;
    if (ref == NULL || probe == NULL || empty(env, score)) return NULL_PARAM;
    jsize n = (*env)->GetArrayLength(env, ref);
    jint result = 0;
    if (n == (*env)->GetArrayLength(env, probe) && n == 0) {
        result = 100; /* nothing to compare; empty arrays may have no elements pointer */
    } else if (n == (*env)->GetArrayLength(env, probe)) {
        jbyte *a = (*env)->GetByteArrayElements(env, ref, NULL);
        jbyte *b = a ? (*env)->GetByteArrayElements(env, probe, NULL) : NULL;
        if (b) result = memcmp(a, b, (size_t)n) == 0 ? 100 : 0;
        if (b) (*env)->ReleaseByteArrayElements(env, probe, b, JNI_ABORT);
        if (a) (*env)->ReleaseByteArrayElements(env, ref, a, JNI_ABORT);
        if (b == NULL) return UNHANDLED_EXCEPTION;
    }
    (*env)->SetIntArrayRegion(env, score, 0, 1, &result);
    return SUCCESS;
}

JNIEXPORT jstring JNICALL Java_com_rentevan_morfinauth_MorfinAuthNative_GetErrorMessage(
        JNIEnv *env, jclass cls, jint code) {
    (void)cls;
    const char *text;
    char unknown[40];
    switch (code) {
    case SUCCESS: text = "Success"; break;
    case INVLD_PRODUCT_NAME: text = "Product name mismatch"; break;
    case FAILED_TO_ALLOC_MEM: text = "Unable to allocate memory"; break;
    case NULL_DEVICE_INFO_STRUCT: text = "Device info object is null"; break;
    case DEVICE_NOT_INITIALIZED: text = "Device is not initialized"; break;
    case FINGER_NOT_CAPTURED: text = "Finger is not placed"; break;
    case NULL_PARAM: text = "One or more parameters is null"; break;
    case UNHANDLED_EXCEPTION: text = "Unhandled exception"; break;
    default: snprintf(unknown, sizeof unknown, "Unknown error %d", (int)code); text = unknown;
    }
    return (*env)->NewStringUTF(env, text);
}
