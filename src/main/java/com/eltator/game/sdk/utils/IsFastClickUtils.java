package com.eltator.game.sdk.utils;

/**
 * 防止重复点击
 */
public class IsFastClickUtils {
    private static long lastClickTime;

    /**
     * @param ms 两次点击的最小间隔（毫秒）
     * @return 距上次点击不足 ms 时返回 true
     */
    public static boolean isFastClick(int ms) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < ms) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
