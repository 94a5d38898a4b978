package com.eltator.game.sdk.utils;

import com.eltator.gamesdk.net.utilss.MD5;

public class TWEncryptUtils {

    /**
     * md5，返回32位小写十六进制
     */
    public static String md5(String str) {
        return MD5.getMD5String(str);
    }
}
