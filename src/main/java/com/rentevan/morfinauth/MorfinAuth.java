package com.rentevan.morfinauth;

/**
 * The public entry point the app uses for the SDK's protected native calls. Each method forwards
 * to the MorfinAuthNative method of the same name and returns its result unchanged.
 */
public class MorfinAuth {

    /**
     * Registers callback with MorfinAuthNative.RegisterCallback, replacing any earlier one.
     */
    public MorfinAuth(MorfinAuthNative.Callback callback) {
        MorfinAuthNative.RegisterCallback(callback);
    }

    public int GetDeviceList(DeviceList[] deviceList, int[] deviceCount) {
        return MorfinAuthNative.GetDeviceList(deviceList, deviceCount);
    }

    public int Init(int timeout, String productname, byte[] encryptionKey, DeviceInfo deviceinfo) {
        return MorfinAuthNative.Init(timeout, productname, encryptionKey, deviceinfo);
    }

    public int Uninit() {
        return MorfinAuthNative.Uninit();
    }

    public int StartCapture(int enableNfiq, int timeout) {
        return MorfinAuthNative.StartCapture(enableNfiq, timeout);
    }

    public int GetImage(byte[] imageByte, int[] maxImageSize, int imageResolution, int imageFormat) {
        return MorfinAuthNative.GetImage(imageByte, maxImageSize, imageResolution, imageFormat);
    }

    public int GetTemplate(byte[] templateByte, int[] maxTemplateSize, int templateType) {
        return MorfinAuthNative.GetTemplate(templateByte, maxTemplateSize, templateType);
    }

    public int MatchTemplate(byte[] ReferenceTemplate, byte[] ProbeTemplate, int[] matchScore, int templateType) {
        return MorfinAuthNative.MatchTemplate(ReferenceTemplate, ProbeTemplate, matchScore, templateType);
    }

    public String GetErrorMessage(int errorcode) {
        return MorfinAuthNative.GetErrorMessage(errorcode);
    }
}
