package com.rentevan.morfinauth;

/**
 * Static JNI bindings for the fingerprint SDK, plus the codes its int-returning calls report. The
 * native libraries load when this class is first initialised.
 */
public class MorfinAuthNative {

    // Morfin Auth Returns
    public static final int MORFIN_AUTH_SUCCESS = 0;


    /**
     * Codes are not listed in numeric order. Search the whole list before adding one, so that a
     * value is not reused.
     */
    public static final int CAPTURE_STOP                    = -2054; /**< Capture stop error while doing capture */
    public static final int CAPTURE_STOP_IN_PROGRESS        = -2053; /**< Capture stop operation already in progress */
    public static final int FAILED_TO_CREATE_LOG_FILE       = -2052; /**< Failed to create log file with the specified parameter */
    public static final int DEVICE_NOT_STREAMING			= -2050; /**< Device is not streaming */
    public static final int MIDFINGER_AUTH_UNSUPPORTED_FEATURE = -2051; /**< Function not supported */
    public static final int INVLD_FIRMWARE				    = -2049; /**< Firmware is not supported for this SDK */
    public static final int INVLD_LOG_LEVEL					= -2048; /**< Invalid Log Level */

    public static final int MIDFINGER_AUTH_E_EXCEPTION_OCCURRED = -2044; /**< Exception occurred */
    public static final int MIDFINGER_AUTH_E_NULL_PARAM	= -2045; /**< One or more parameters is null */
    public static final int FAILED_TO_GET_VER			= -2046; /**< Failed to extract the version of the SDK */
    public static final int INVLD_TEMPLATE_VERSION	= -2043; /**< INVALID Template format */
    public static final int INVLD_COMPRESSION_RATIO = -2042; /**< Invalid compression ratio */
    public static final int UNSUPPORTED_TEMPLATE_FORMAT = -2041; /**< Template format is not supported */
    public static final int UNSUPPORTED_IMAGE_FORMAT = -2040; /**< Image format is not supported */
    public static final int MIDFINGER_AUTH_E_QTY_OUT_OF_RANGE = -2047;/**< Image quality between 0 to 100*/
    public static final int INVLD_LIC_KEY = -2018;/**< Invalid License Key */
    public static final int FAILED_TO_GET_TEMPLATE = -2037; /**< Unable to Fetch the Template from the FP Image */
    public static final int FAILED_TO_SET_ENC_KEY = -2036; /**< Unable to Set the Encryption Key */
    public static final int FAILED_TO_PROCESS_MFG_DATA =  -2035; //Failed to process the Manufacturing data
    public static final int FAILED_TO_PROCESS_RAW_DATA =  -2034; /**< Failed to ProcessRaw data(Image). */
    public static final int FAILED_TO_GET_IMG_QLTY = -2033; /**< Unable to Fetch the Image Quality of the FP Image */
    public static final int IPL_INIT_FAILED = -2032; /**< Failed to initialise ipl lib */
    public static final int IPL_DEV_INIT_FAILED = -2031; //Unable to Initialise ipl dev lib
    public static final int FAILED_TO_READ_DEV_MFG_DATA = -2030; //Unable to read manufacturing data from the device
    public static final int FAILED_TO_CREATE_PARSE_ARR = -2029; //Unable to create parse array
    public static final int NULL_CALLBACK_FUNC_FOUND		= -2028; /**< Returns if a null callback is passed (or) a callback is un-registered */

    public static final int DEVICE_NOT_CONNECTED			= -2027; /**< Device is not connected */
    public static final int OBJECT_CANNOT_BE_NULL_OR_EMPTY = -2026; //Object passed are empty
    public static final int DEVICE_NOT_INITIALIZED			= -2025; /**< Device is not initialized */
    public static final int DEVICE_ALREADY_INITIALIZED		= -2024; /**< Device already Initialized */
    public static final int CAPTURE_ALREADY_STARTED			= -2023; /**< Capture already started */
    public static final int NULL_DEVICE_INFO_STRUCT			= -2022; /**< If the structure passes for parsing is invalid */
    public static final int FAILED_TO_GET_SER_NO			= -2021; /**< Failed to extract the SER No */
    public static final int FAILED_TO_ALLOC_MEM			= -2020; /**< Unable to allocate memory */
    public static final int MIDFINGER_AUTH_CAPTURE_TIMEOUT			= -2019; /**< Capture did not finish within given time-out */
    public static final int FAILED_TO_GET_MFG_DATA			= -2016; /**< Unable to extract required content from MFG data */
    public static final int INVLD_PRODUCT_NAME		= -2002; //Product name mismatch

    /**
     * The -1601 to -1612 range covers licence and image-processing failures.
     * IMG_PROCESS_E_NO_DEVICE and DEVICE_NOT_CONNECTED describe the same condition with different
     * values, so a check for a missing device must test both.
     */
    public static final int  unsupported_licence = -1612; /**< Unsupported licencing key */

    public static final int  IMG_PROCESS_CID_NOTMATCH = -1608; /**< Company Id is not match with the license */
    public static final int  IMG_PROCESS_E_NOSERIAL = -1609; /**< No serial number */
    public static final int  IMG_PROCESS_E_NOTINITIALIZED = -1610; /**< Map structure or license not initialized */
    public static final int  IMG_PROCESS_E_NO_FILE = -1611; /**< License file not found */
    public static final int  IMG_PROCESS_E_INVALIDPARAM = -1605; /**< Raw image is null pointer */
    public static final int IMG_PROCESS_VID_NOTMATCH = -1606; /**< Vendor ID is not match with the license */
    public static final int  IMG_PROCESS_PID_NOTMATCH = -1607; /**< Product ID is not match with the license */
    public static final int  IMG_PROCESS_E_OTHER = -1604; /**< SDK Table Error */
    public static final int  IMG_PROCESS_E_BAD_LICENSE = -1603; /**< Bad License */
    public static final int  IMG_PROCESS_E_MEMORY = -1602; /**< Insufficient memory */
    public static final int  IMG_PROCESS_E_NO_DEVICE = -1601; /**< Device is not connected */
    public static final int  HARDWARE_INTERFACE_ERROR = -2057; /**< The software is unable to communicate with the Hardware */
    public static final int  TIMEOUT_OUT_OF_RANGE = -2056; /**< Timeout value is out of range */
    public static final int  BAD_CAPTURE_IMAGE = -2055; /**< Bad capture is detected while finger is removed  */



    public static final int  MORFIN_AUTH_STOP_CAPTURE_RUNNING = -2063; /**< Capture is currently running cannot not Re-Initialise **/
    public static final int  MORFIN_AUTH_UNHANDLED_EXCEPTION = -2062; /**< Unhandled exception **/
    public static final int  MORFIN_AUTH_CAPTURE_NOT_RUNNING = -2061; /**< Capture is not running **/


    public static final int  INVLD_PRODUCT_NAME_LEN = -2001; /**< Invalid length of product name */

    public static final int  FAILED_TO_GET_PRODUCT_ID = -2003; //Failed to get product ID

    public static final int  FAILED_TO_INIT_COMM = -2004; /**< Failed to initialise communication */
    public static final int  FAILED_TO_INIT_DEVICE = -2005; /**< Failed to Initilaise the Device with the provided info */
    public static final int  FAILED_TO_GET_HWID = -2006; /**< Failed to Get Hardware Id */
    public static final int  FAILED_TO_REGISTER_CALLBACK = -2007; /**< Failed to Register the Call back to the SDK */
    public static final int  FAILED_TO_CREATE_THREAD = -2008; /**< Failed to create Thread */
    public static final int  FAILED_TO_CREATE_CLBK_THREAD = -2010; /**< Failed to create callback Thread. */
    public static final int  FAILED_TO_START_CAPTURE = -2011; /**< Failed to start capture. */
    public static final int  FAILED_TO_STOP_CAPTURE = -2012; /**< Failed to stop capture. */
    public static final int  FAILED_TO_UINIT_DEVICE = -2013; /**< Failed to Uninitialize the Device */
    public static final int  FAILED_TO_UINIT_LIBS = -2014; /**< Failed to Uninitialize the Libraries */
    public static final int  FAILED_TO_RESTORE_MFG_DATA = -2015; /**< Failed to restore the manufacturing data */
    public static final int  FAILED_TO_FPS_GET_DATA = -2017; /**< Failed to get data from the sensor */
    public static final int  FAILED_TO_CREATE_TIMEOUT_THREAD = -2009; //Failed to create timeout thread

    public static final int  FINGER_NOT_CAPTURED = -2038; //Finger is not placed
    public static final int MFG_LIB_ERROR                                 = -3000; /**< Failed to proceed with manufacturing data */


    protected static native void EnableLogs(int mode, String start_value);

    protected static native int Init(int timeout, String productname, byte[] encryptionKey, DeviceInfo deviceinfo);

    static {
		// Morfin_Auth_Core is loaded after the other two; keep it last. Older Android linkers do
		// not find libraries that an app's library depends on unless they are already loaded. If
		// any load fails, class initialisation throws UnsatisfiedLinkError and nothing in this
		// class can be used.
		System.loadLibrary("iengine_ansi_iso_2");
        System.loadLibrary("c++_shared");
		System.loadLibrary("Morfin_Auth_Core");
    }

    protected static native int Uninit();

    protected static native int StartCapture(int enableNfiq, int timeout);

    /**
     * The int[] arguments let native code hand extra values back, since Java passes ints by value.
     * Allocate each array before the call.
     */
    protected static native int AutoCapture(int imageFormat, int imageResolution, int[] EncryptionAlgorithm, int[] ExceptionDescription);

    protected static native String GetVersion();

    protected static native String GetErrorMessage(int errorcode);

    protected static native int StopCapture();

    /**
     * matchScore carries the score back through its first element.
     */
    protected static native int MatchTemplate(byte[] ReferenceTemplate,byte[] ProbeTemplate, int[] matchScore,int templateType);

    /**
     * maxTemplateSize and maxImageSize are arrays so the native side can write a size back. The
     * caller allocates templateByte and imageByte.
     */
    protected static native int GetTemplate(byte[] templateByte,int[] maxTemplateSize, int templateType);

    protected static native int GetImage( byte[] imageByte,int[] maxImageSize, int imageResolution,  int imageFormat);

    protected static native int RegisterDetectionCallback();

    /**
     * Both the DeviceList array and deviceCount must be allocated by the caller; the count comes
     * back through deviceCount's first element.
     */
    protected static native int GetDeviceList(DeviceList[] deviceList, int[] deviceCount);

    protected static native int GetSupportedDeviceList(DeviceList[] deviceList, int[] deviceCount);

    protected static native int IsDeviceConnected(int deviceDetectionMode, String deviceName);


    /**
     * Only one listener at a time. RegisterCallback replaces any earlier one, and passing null
     * stops all forwarding.
     */
    private static Callback callback;

    protected static void RegisterCallback(Callback instance) {
        callback = instance;
    }


    /**
     * Device status events are not forwarded, because Callback has no method for them.
     */
    public static void DeviceCallback(int DeviceStatus, String DeviceName) {

    }

    public static void PreviewCallback(int ImageStatus, int ImageQuality, byte[] PreviewImage)
    {
        // Events that arrive before a callback is registered, or after it is cleared, are dropped.
        Callback listener = callback;
        if (listener != null) {
            listener.PreviewCallback(ImageStatus, ImageQuality, PreviewImage);
        }
    }

    public static void CompleteCallback(int ImageStatus, int ImageQuality, int NfiqScore) {

        Callback listener = callback;
        if (listener != null) {
            listener.CompleteCallback(ImageStatus, ImageQuality, NfiqScore);
        }
    }

    /**
     * Forwarded under the interface's FingerPositionCallback name.
     */
    public static void PositionCallback(int LightStatus, int LightState) {

        Callback listener = callback;
        if (listener != null) {
            listener.FingerPositionCallback(LightStatus, LightState);
        }
    }


    /**
     * Receives capture events from the static methods above; an implementation is set with
     * RegisterCallback.
     */
    public interface Callback {

        void PreviewCallback(int ImageStatus, int ImageQuality, byte[] PreviewImage);
        void CompleteCallback(int ImageStatus, int ImageQuality, int NfiqScore);
        void FingerPositionCallback(int LightStatus, int LightState);
    }

}
