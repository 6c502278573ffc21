package com.rentevan.morfinauth;

/**
 * Details of the connected scanner, filled in by MorfinAuthNative.Init; the app shows them.
 */
public class DeviceInfo {

    public String Model;
    public String SerialNo;
}
