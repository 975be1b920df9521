package biz.brisarex.utils;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class DeviceSecurityUtils {
    /**
     * Window flags to show a window over the lock screen and dismiss the keyguard.
     */
    public static int getFlagValue() {
        // OR combines both flags, so both apply when they are set on a window.
        return WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
    }

    /**
     * Check if the system has a secure keyguard.
     * @return true if a secure keyguard is setup
     */
    public static boolean isDeviceSecure(Context context) {
        // isKeyguardSecure exists from JELLY_BEAN. Older versions fall back to reflection.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ? isDeviceSecureModern(context)
                : isSecureLegacy(context);
    }

    /**
     * Reflects into a hidden platform class. Any failure, such as a missing class or method,
     * reports false.
     */
    public static boolean isSecureLegacy(Context context) {
        boolean result = false;
        try {
            final Class<?> lockPatternUtilsClass =
                    Class.forName("com.android.internal.widget.LockPatternUtils");
            final Constructor<?> lockPatternUtilConstructor = lockPatternUtilsClass
                    .getConstructor(Context.class);
            lockPatternUtilConstructor.setAccessible(true);
            final Object utilObj = lockPatternUtilConstructor.newInstance(context);
            final Method method = lockPatternUtilsClass.getMethod("isSecure");
            Object resultObj = method.invoke(utilObj);
            // An unboxing cast. A null result would throw here and also end as false.
            result = (Boolean) resultObj;
        } catch (Exception e) {
            // hidden API not available; treat as not secure
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean isDeviceSecureModern(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }


}
