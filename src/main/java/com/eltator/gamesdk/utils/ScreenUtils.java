/*
 * Static helpers that measure the screen and system bars and detect display notches. Heights come
 * from DisplayMetrics, the decor view's visible frame and the status_bar_height dimension
 * resource. getBottomStatusHeight derives the navigation bar height as the real display height
 * minus the usable height. Notch checks query vendor-specific classes, system features or system
 * properties, mostly through reflection, and hasNotch combines them. The reflective lookups fall
 * back to 0, false or {0, 0} when the vendor class, method or field is absent.
 */
package com.eltator.gamesdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.eltator.gamesdk.log.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * Despite its name, returns the full physical display height in pixels. It calls
     * Display.getRealMetrics through reflection, so the height includes any navigation bar, and it
     * returns 0 if the call fails.
     */
    public static int getDpi(Context context) {
        int height = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Class c;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            height = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    public static int getBottomStatusHeight(Context context) {
        // Example: a real height of 2340 and a usable height of 2208 give a navigation bar height
        // of 132. If getDpi fails and returns 0, the result is negative.
        int totalHeight = getDpi(context);

        int contentHeight = (int) getScreenHeight(context);

        int navigationBarHeight = totalHeight - contentHeight;
        Log.e("wanzi", "虚拟按键高度：" + navigationBarHeight);

        return navigationBarHeight;
    }

    /**
     * 获取屏幕宽度 单位像素
     *
     * @param context
     * @return
     */
    public static float getScreenWidth(Context context) {
        // Casts the context to Activity, so a non-Activity context throws ClassCastException.
        // getMetrics reports the usable area, which excludes system decorations such as a
        // navigation bar.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * 获取屏幕高度 单位像素
     *
     * @param context
     * @return
     */
    public static float getScreenHeight(Context context) {
        // Uses the same Activity cast and usable-area metrics as getScreenWidth.
        // getBottomStatusHeight and isShowNavBar subtract from this height.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusHeight(Context context) {

        // On devices that declare the Oppo notch feature, the status bar height is reported as 0.
        if (hasNotchInOppo(context)) return 0;

        int statusHeight = 0;

        try {
            // Reads the resource id of status_bar_height from the internal R$dimen class by
            // reflection, then resolves it to pixels. Any failure leaves the result at 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            Log.e("wanzi", "没有状态栏");
        }
        Log.e("wanzi", "状态栏高度 ：" + statusHeight);

        return statusHeight;
    }

    @SuppressLint("NewApi")
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // Each key probe is wrapped so that a platform lacking the method counts as having no key.
        boolean hasMenuKey = false;
        try {
            hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        } catch (NoSuchMethodError ex) { // Ignore
        }

        boolean hasBackKey = false;
        try {
            hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        } catch (NoSuchMethodError ex) { // Ignore
        }

        // A navigation bar is assumed only when the device reports neither a permanent menu key
        // nor a hardware back key.
        return !hasMenuKey && !hasBackKey;
    }


    /**
     * 是否存在虚拟导航栏
     *
     * @param context
     * @return
     */

    public static boolean isShowNavBar(Context context) {
        if (context == null) {
            return false;
        }
        Rect r = new Rect();
        // Non-Activity contexts fail the cast and are treated as having no navigation bar.
        try {
            Activity activity = (Activity) context;
            View v = activity.getWindow().getDecorView();
            v.getWindowVisibleDisplayFrame(r);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        //这个方法获取可能不是真实屏幕的高度
        int activityHeight = r.height();
        int statusHeight = getStatusHeight(context);
        int remainHeight = (int) (getScreenHeight(context) - statusHeight);

        Log.e("wanzi", "activityHeight : " + activityHeight);
        Log.e("wanzi", "remainHeight : " + remainHeight);
        // Example: a visible frame of 2136, a usable screen of 2208 and a status bar of 72 give
        // 2136 == 2136, so the result is false. Any mismatch, in either direction, returns true.
        return activityHeight != remainHeight;
    }

    /**
     * 判断状态栏是否可见（非全屏）
     *
     * @param activity
     * @return
     */
    public static boolean isStatusBarVisible(Activity activity) {
        // Only the FLAG_FULLSCREEN bit of the window flags is tested. The status bar counts as
        // visible whenever that bit is clear.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            Log.e("wanzi", "全屏");
            return false;
        } else {
            Log.e("wanzi", "不是全屏");
            return true;
        }
    }


    /**
     * 检查华为刘海屏
     *
     * @param ctx
     * @return
     */
    public static boolean hasNotchInHuawei(Context ctx) {
        boolean isNotchHuawei = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            // HwNotchSizeUtil is loaded through the context's class loader. On devices without it,
            // loadClass throws and the result stays false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method getNotchSize = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            if (getNotchSize != null) {
                // hasNotchInScreen is static, so the receiver passed to invoke is ignored.
                isNotchHuawei = (boolean) getNotchSize.invoke(HwNotchSizeUtil);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNotchHuawei;
    }

    /**
     * 获取刘海区域大小
     *
     * @param ctx
     * @return
     */
    public static int[] getNotchSize(Context ctx) {
        // Default returned when the Huawei class or method is missing. Because the return sits
        // inside finally, the method returns ret even if an exception escapes the catch blocks.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 检查Oppo刘海屏
     *
     * @param ctx
     * @return
     */
    public static boolean hasNotchInOppo(Context ctx) {
        Boolean isNotchOppo = false;
        try {
            // The presence of this system feature is the whole check, and no reflection is used.
            isNotchOppo = ctx.getPackageManager()
                    .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNotchOppo;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the public android dimen by name. getIdentifier returns 0 when the name is not
        // found, which leaves the result at 0. Unlike getStatusHeight, it uses no reflection and
        // has no Oppo special case.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 检查vivo刘海屏
     *
     * @param ctx
     * @return
     */
    public static boolean hasNotchInVivo(Context ctx) {
        boolean ret = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            // Scans the declared methods for the first one named isFeatureSupport, ignoring case,
            // and calls it statically with the flag value 0x00000020. If no method matches, the
            // result stays false.
            Method[] methods = ftFeature.getDeclaredMethods();
            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    if (method != null) {
                        if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
                            ret = (boolean) method.invoke(ftFeature, 0x00000020);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 检查小米刘海屏
     *
     * @param ctx
     * @return
     */
    public static boolean hasNotchInMi(Context ctx) {
        int ret = 0;
        // The manufacturer string must match exactly, including case. Any other maker returns
        // false without reflection.
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                Class SystemProperties = ctx.getClassLoader().loadClass("android.os.SystemProperties");
                //参数类型
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = "ro.miui.notch";
                params[1] = 0;
                // Reads the ro.miui.notch system property with 0 as the default, so a missing
                // property means no notch. Any non-zero value counts as a notch.
                ret = (Integer) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return ret != 0;
    }


    public static boolean hasNotch(Context mActivity) {

        // The checks run in this order and stop at the first true, so later vendor probes are
        // skipped once one reports a notch.
        if (hasNotchInHuawei(mActivity) || hasNotchInOppo(mActivity) || hasNotchInVivo(mActivity) || hasNotchInMi(mActivity) || hasNotchInMeizu()) {
            Log.e("wanzi", "是刘海");
            return true;
        }
        Log.e("wanzi", "不是刘海");
        return false;
    }

    /**
     * 获取屏幕方向
     *
     * @param activity
     * @return
     */
    public static int getScreenDire(Activity activity) {
        Configuration mConfiguration = activity.getResources().getConfiguration();
        // Returns a Configuration orientation constant such as ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE.
        return mConfiguration.orientation;
    }

    /**
     * 魅族刘海屏检查
     *
     * @return
     */
    public static boolean hasNotchInMeizu() {
        boolean isNotchAtMeizu = false;
        try {
            // Reads the static IS_FRINGE_DEVICE field of FlymeFeature, which is why get(null)
            // works. A missing class or field leaves the result false.
            Class FlymeFeature = Class.forName("flyme.config.FlymeFeature");

            Field IS_FRINGE_DEVICE = FlymeFeature.getDeclaredField("IS_FRINGE_DEVICE");
            isNotchAtMeizu = (boolean) IS_FRINGE_DEVICE.get(null);
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }
        return isNotchAtMeizu;
    }


}
