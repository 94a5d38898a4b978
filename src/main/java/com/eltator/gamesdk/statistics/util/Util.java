package com.eltator.gamesdk.statistics.util;

import android.content.Context;
import android.text.TextUtils;

import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.base.PhoneBaseInfoHelper;
import com.eltator.gamesdk.utils.SPUtils;

import java.util.UUID;

public class Util {

    /**
     * 设备唯一标识：ANDROID_ID，取不到时使用保存的随机 UUID
     */
    public static String getDeviceParams(Context context) {
        String id = PhoneBaseInfoHelper.getPhoneId(context);
        if (TextUtils.isEmpty(id) && context != null) {
            id = (String) SPUtils.get(context, "eltator_uuid", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SPUtils.put(context, "eltator_uuid", id);
            }
        }
        return id;
    }

    public static boolean isNetworkConnected(Context context) {
        return CommonFunctionUtils.isNetWorkAvailable(context);
    }
}
