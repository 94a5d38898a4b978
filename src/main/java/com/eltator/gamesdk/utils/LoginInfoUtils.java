package com.eltator.gamesdk.utils;

import android.app.Activity;

/**
 * 保存登录成功的账号（TwUtils.getStringKeyForValue 读取）
 */
public class LoginInfoUtils {

    /**
     * @param save 是否记住密码；不记住时只保存账号
     */
    public static void addLoginInfoToSDCard(Activity activity, String name, String pwd, boolean save) {
        SPUtils.put(activity, "eltator_account", name);
        SPUtils.put(activity, "eltator_password", save ? pwd : "");
    }
}
