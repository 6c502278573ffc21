/*
 * Stands in for the scanner vendor's native library c++_shared and for the device: the real
 * library can't be had. MorfinAuthNative loads it by name; it provides nothing. All JNI
 * functions live in Morfin_Auth_Core.c.
 */
int morfin_stub_cxx_shared = 1; /* marker: ISO C wants at least one declaration */
