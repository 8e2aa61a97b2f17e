/*
 * Finds the device's IMEI and caches it in SharePreferenceManager. A static initializer reads
 * vendor system properties once to flag MTK, Qualcomm or CDMA builds and to decide whether the
 * device has several SIM slots. getImei returns the cached value when there is one. Otherwise it
 * tries, in order, the telephony binder for CDMA builds, the vendor slot-0 API on multi-SIM
 * builds, and then TelephonyManager.getDeviceId. Every reflective helper returns an empty string
 * or false on failure, so a missing API falls through to the next source.
 */
package com.vivo.upgrade.utils;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImeiUtis {
    private static final String TAG = "Upgrade.ImeiUtils";
    private static String PLATFORM_INFO = null;
    private static String PLATFORM_TAG = "ro.vivo.product.solution";
    private static String PLATFORM_INFO2 = null;
    private static String PLATFORM_TAG2 = "ro.vivo.product.platform";
    private static String PRODUCT_TAG = "ro.product.model.bbk";
    private static String QCOM_PLATFORM = "QCOM";
    private static String MTK_PLATFORM = "MTK";
    private static String MTK6589_PLATFORM = "MTK6589";
    private static boolean isMtk = false;
    private static boolean isQcom = false;
    private static boolean isMTK6589 = false;
    private static boolean isMulSimCard = false;
    
    /**
     * With the default no, a build that lacks this property is never treated as CDMA.
     */
    private static final boolean IS_CDMA_DEVICE = Reflact.getSystemProperties("ro.vivo.op.entry","no")
            .contains("CTCC");

    static {
        // Both properties default to an empty string, so a build without them matches no platform
        // and keeps every flag false.
        PLATFORM_INFO = Reflact.getSystemProperties(PLATFORM_TAG, "");
        PLATFORM_INFO2 = Reflact.getSystemProperties(PLATFORM_TAG2, "");
        isQcom = QCOM_PLATFORM.equals(PLATFORM_INFO);
        isMtk = MTK_PLATFORM.equals(PLATFORM_INFO);
        isMTK6589 = MTK6589_PLATFORM.equals(PLATFORM_INFO2);
        // Below API 21 the multi-SIM flag comes from vendor-specific classes; from API 21 on, it
        // comes from the generic TelephonyManager check.
        if (Build.VERSION.SDK_INT < 21) {
            if (isMtk) {
                try {
                    Class clazz = Class.forName("com.mediatek.common.featureoption.FeatureOption");
                    Field gemini_support = clazz.getDeclaredField("MTK_GEMINI_SUPPORT");
                    gemini_support.setAccessible(true);
                    // The MTK flag field is read from a fresh FeatureOption instance; if this
                    // fails, isMulSimCard stays false.
                    isMulSimCard = gemini_support.getBoolean(clazz.newInstance());
                    Field vt3g324m_support = clazz.getDeclaredField("MTK_VT3G324M_SUPPORT");
                    vt3g324m_support.setAccessible(true);
                } catch (Exception e) {
                    Log.e(TAG, "Exception " + e.getMessage());
                }
            } else if (isQcom) {
                // Reset before reflection, so any failure below leaves a Qualcomm device treated
                // as single-SIM.
                isMulSimCard = false;
                try {
                    Class clazz = Class.forName("android.telephony.MSimTelephonyManager");
                    Method definviter = clazz.getMethod("getDefault");
                    if (definviter != null) {
                        Object  objectinviter = definviter.invoke(null);
                        Method getMethod = clazz.getMethod("isMultiSimEnabled");
                        if (getMethod != null) {
                            isMulSimCard = (Boolean) getMethod.invoke(objectinviter);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception qcom error" + e.getMessage());
                }
            }
        }else {
            isMulSimCard = isMultiSimEnabled();
        }

        
        
        Log.d(TAG, "isMtk " + isMtk + " isMulSimCard " + isMulSimCard);
    }

    /**
     * Gets the phone service binder from ServiceManager, wraps it with ITelephony.Stub.asInterface
     * and calls getImei. Each of the listed reflection exceptions is printed and ends in an empty
     * result.
     */
    private static String getImei1OfCdma() {
        try {
            Class<?> ServiceManager = Class.forName("android.os.ServiceManager");

            // 得到getService的方法对象
            Method getService = ServiceManager.getMethod("getService", String.class);
            // phone为服务名，然后得到返回值IBinder对象
            Object oRemoteService = getService.invoke(null, Context.TELEPHONY_SERVICE);
            Class<?> cStub = Class.forName("com.android.internal.telephony.ITelephony$Stub");
            Method asInterface = cStub.getMethod("asInterface", IBinder.class);
            // 得到ITelephony对象
            Object oITelephony = asInterface.invoke(null, oRemoteService);
            // asInterface yields null when no phone binder was returned, so there is no interface
            // to call.
            if (oITelephony == null) {
                return "";
            }
            Method getImei = oITelephony.getClass().getMethod("getImei");
            // 得到IMEI1
            String imei1 = (String) getImei.invoke(oITelephony);
            return imei1;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param slot
     *            slot为0表示卡槽1；slot为1表示卡槽2
     */
    private static String getDeviceIdOfMtk(int slot) {
        // Starts empty so that any exception, or a missing method, returns an empty string rather
        // than null.
        String deviceId = "";
        try {
            Class clazz = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
            Method definviter = clazz.getMethod("getDefault");
            if (definviter != null) {
                Object objectinviter = definviter.invoke(null);
                Method getMethodDevId = clazz.getMethod("getDeviceId", int.class);
                if (getMethodDevId != null) {
                    deviceId = (String) getMethodDevId.invoke(objectinviter, slot);
                }
            }
        } catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * @param slot
     *            slot为0表示卡槽1；slot为1表示卡槽2
     */
    private static String getDeviceIdOfQcom(int slot) {
        // Same pattern as the MTK lookup, through MSimTelephonyManager; slot 0 is the first SIM
        // slot.
        String deviceId = "";
        try {
            Class clazz = Class.forName("android.telephony.MSimTelephonyManager");
            Method definviter = clazz.getMethod("getDefault");
            if (definviter != null) {
                Object objectinviter = definviter.invoke(null);
                Method getMethodDevId = clazz.getMethod("getDeviceId", int.class);
                if (getMethodDevId != null) {
                    deviceId = (String) getMethodDevId.invoke(objectinviter, slot);
                }
            }
        } catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * A non-empty cached value is returned at once without touching telephony. On a miss, the
     * first non-empty result from the chain is stored for later calls.
     */
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SharePreferenceManager spManager = SharePreferenceManager.getInstance();
        String imei = spManager.getString("com.vivo.upgrade.spkey.PHONE_IMEI", "");

        if (TextUtils.isEmpty(imei)) {
            if (IS_CDMA_DEVICE) {
                imei = getImei1OfCdma();
            } else if (isMulSimCard) {
                if (isMtk) {
                    imei = getDeviceIdOfMtk(0);
                } else {
                    imei = getDeviceIdOfQcom(0);
                }
            }
            // The platform-neutral device ID is the last real source, used whenever the earlier
            // lookups gave null or an empty string.
            if (TextUtils.isEmpty(imei)) { 
                imei = tm.getDeviceId();
            }

            // The fixed placeholder is returned but never stored, so the next call tries the
            // lookup chain again.
            if (TextUtils.isEmpty(imei)) {
                imei = "123456789012345";
            } else {
                spManager.putString("com.vivo.upgrade.spkey.PHONE_IMEI", imei);
            }
        }
        return imei;
    }

    /**
     * Calls TelephonyManager.getDefault().isMultiSimEnabled() by reflection; any exception leaves
     * the result false.
     */
    private static boolean isMultiSimEnabled() {
        boolean isMulSimCard = false;
        try {
            Class clazz = Class.forName("android.telephony.TelephonyManager");
            Method definviter = clazz.getMethod("getDefault");
            if (definviter != null) {
                Object objectinviter = definviter.invoke(null);
                Method getMethod = clazz.getMethod("isMultiSimEnabled");
                if (getMethod != null) {
                    isMulSimCard = (Boolean) getMethod.invoke(objectinviter);
                }
            }
        } catch (Exception e) {
        }
        return isMulSimCard;
    }
}
