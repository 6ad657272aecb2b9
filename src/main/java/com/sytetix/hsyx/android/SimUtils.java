/*
 * Reads per-slot SIM state, subscriber ids and device ids on dual-SIM phones by invoking, through
 * reflection, hidden TelephonyManager methods whose names end in "Gemini". Where that fails, it
 * falls back to internal telephony services obtained from ServiceManager. Slots are numbered 0 and
 * 1, and getActiveSimCount combines two isSimReady calls. Failures usually end as false or an
 * empty string, but the fallback in getSubscriberIdForSlot can pass its reflection exceptions to
 * the caller.
 */
package com.sytetix.hsyx.android;

import android.content.Context;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.IPhoneSubInfo;
import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射读取双卡手机各卡槽信息的工具类
 */
public class SimUtils {
    
    /**
     * 判断是否是双卡机
     * @param context
     * @return 两个卡槽都能取到标识时返回true
     */
    public static boolean hasDualSim(Context context) {
        // Slot ids come from the static GEMINI_SIM_1 and GEMINI_SIM_2 fields of the internal Phone
        // class, and the result is true only when both slots report a non-null subscriber id.
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = Class.forName("com.android.internal.telephony.Phone");
            Field fields1 = c.getField("GEMINI_SIM_1");
            fields1.setAccessible(true);
            Integer simId1 = (Integer) fields1.get(null);
            Field fields2 = c.getField("GEMINI_SIM_2");
            fields2.setAccessible(true);
            Integer simId2 = (Integer) fields2.get(null);
            Method m1 = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", new Class[] { int.class });
            Object imsi1 = m1.invoke(mTelephonyManager, simId1);
            Object imsi2 = m1.invoke(mTelephonyManager, simId2);
            // The device-id results are discarded; the calls matter only because a missing method
            // throws and sends control to the fallback below.
            Method m2 = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", new Class[] { int.class });
            m2.invoke(mTelephonyManager, simId1);
            m2.invoke(mTelephonyManager, simId2);
            if (imsi1 != null && imsi2 != null) {
                return true;
            }
        } catch (Exception e) {
            // The fallback uses the literal slot ids 0 and 1 and answers true only when both
            // device ids are non-null; any other outcome gives false.
            try {
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Method m2 = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", new Class[] { int.class });
                Object imei1 = m2.invoke(mTelephonyManager, 0);
                Object imei2 = m2.invoke(mTelephonyManager, 1);
                if (imei1 != null && imei2 != null) {
                    return true;
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }
    
    /**
     * 判断卡槽中的sim卡是否可用，0表示第一槽，1表示第二槽
     * 
     * @param context
     * @param simId
     * @return 如果卡槽中sim卡状态为就绪则返回true，否则返回false
     */
    public static boolean isSimReady(final Context context, final int simId) {
        // Only slots 0 and 1 are accepted; a null context or any other slot gives false without a
        // lookup.
        if (context == null || simId < 0 || simId > 1) {
            return false;
        }
        try {
            final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = Class.forName("android.telephony.TelephonyManager");
            Method m1 = c.getMethod("getSimStateGemini", int.class);
            Object obj = m1.invoke(manager, simId);
            if (obj == null) {
                return false;
            } else {
                // The result is read through toString and parsed, so any boxed integer works; it
                // must equal SIM_STATE_READY for true.
                int simState = Integer.parseInt(obj.toString());
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    return true;
                }
            }
        } catch (Exception e) {
            try {
                // Fallback: fetches the telephony binder by name from the hidden ServiceManager
                // and calls getSimState on the ITelephony interface for the same slot.
                Class<?> c = Class.forName("android.os.ServiceManager");
                Method m1 = c.getMethod("getService", String.class);
                IBinder binder = (IBinder) m1.invoke(null, Context.TELEPHONY_SERVICE);
                ITelephony phone = ITelephony.Stub.asInterface(binder);
                c = Class.forName("com.android.internal.telephony.ITelephony");
                m1 = c.getMethod("getSimState", int.class);
                Object obj = m1.invoke(phone, simId);
                if (obj == null) {
                    return false;
                } else {
                    int simState = Integer.parseInt(obj.toString());
                    if (simState == TelephonyManager.SIM_STATE_READY) {
                        return true;
                    }
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }
    
    /**
     * 获取可用的卡槽
     * 
     * @param context
     * @return 两个卡槽中sim都可用返回2，仅第一槽可用返回0，仅第二槽可用返回1，都不可用返回-1
     */
    public static int getActiveSimCount(final Context context) {
        // The result encodes which slots are ready rather than counting them: 2 for both, 1 for
        // slot 1 only, -1 for neither, and the initial 0 is kept when only slot 0 is ready.
        int count = 0;
        final boolean sim0Ready = isSimReady(context, 0);
        final boolean sim1Ready = isSimReady(context, 1);
        if (sim0Ready && sim1Ready) {
            count = 2;
        } else if (!sim0Ready && sim1Ready) {
            count = 1;
        } else if (!sim0Ready && !sim1Ready) {
            // 两个都不可用返回-1
            count = -1;
        }
        
        return count;
    }
    
    /**
     * 获取指定ID卡槽中sim卡的SubscriberId
     * 
     * @param context
     * @param simId
     * @return 成功调用返回SubscriberId，否则返回空串
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static String getSubscriberIdForSlot(final Context context, final int simId) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        String subscriberId = "";
        if (context == null) {
            return subscriberId;
        }
        
        if (simId < 0 || simId > 1) {
            return subscriberId;
        }
        
        try {
            final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = Class.forName("android.telephony.TelephonyManager");
            Method m = c.getMethod("getSubscriberIdGemini", int.class);
            Object obj = m.invoke(manager, simId);
            // A null result from the first path falls through to the empty string; the fallback
            // runs only when that path throws.
            if (obj != null) {
                subscriberId = obj.toString();
                return subscriberId;
            }
        } catch (Exception e) {
            // This fallback is not wrapped in a try, so its reflection exceptions reach the caller
            // as the declared checked exceptions.
            Class<?> c = Class.forName("android.os.ServiceManager");
            Method m = c.getMethod("getService", String.class);
            // Slot 0 uses the service "iphonesubinfo" and slot 1 uses "iphonesubinfo2".
            String subInfo = "iphonesubinfo";
            if (simId == 1) {
                subInfo = subInfo + "2";
            }
            IBinder binder = (IBinder) m.invoke(null, subInfo);
            IPhoneSubInfo subInfoStub = IPhoneSubInfo.Stub.asInterface(binder);
            c = Class.forName("com.android.internal.telephony.IPhoneSubInfo");
            // getDeclaredMethod together with setAccessible lets the method be invoked even if it
            // is not public.
            m = c.getDeclaredMethod("getSubscriberId");
            m.setAccessible(true); // 将方法设置为可访问
            Object obj = m.invoke(subInfoStub);
            if (obj != null) {
                subscriberId = obj.toString();
                return subscriberId;
            }
        }
        
        return subscriberId;
    }
    
    /**
     * 获取卡槽中sim的imei
     * 
     * @param context
     * @param simId
     * @return 成功返回imei，否则返回空串
     */
    public static String getDeviceIdForSlot(final Context context, final int simId) {
        String imei = "";
        if (context == null) {
            return imei;
        }
        
        if (simId < 0 || simId > 1) {
            return imei;
        }
        
        // Unlike the other lookups there is no fallback: any failure or null result leaves the
        // empty string.
        try {
            final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = Class.forName("android.telephony.TelephonyManager");
            Method m = c.getMethod("getDeviceIdGemini", int.class);
            Object obj = m.invoke(manager, simId);
            if (obj != null) {
                imei = obj.toString();
            }
        } catch (Exception e) {
        }
        
        return imei;
    }
    
}
