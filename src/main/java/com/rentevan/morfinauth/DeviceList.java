package com.rentevan.morfinauth;

/**
 * One entry of the list filled in by MorfinAuthNative.GetDeviceList; its name is what Init takes
 * as the product name.
 */
public class DeviceList {

    public String name;
}
