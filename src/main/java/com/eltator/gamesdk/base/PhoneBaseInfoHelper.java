package com.eltator.gamesdk.base;

import android.content.Context;
import android.provider.Settings;

/**
 * 手机基本信息
 */
public class PhoneBaseInfoHelper {

    /** 设备标识（ANDROID_ID） */
    public static String getPhoneId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
