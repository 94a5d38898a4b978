package com.eltator.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * 获取应用签名的摘要（小写十六进制，无签名时为空串）
 */
public class GetSingInfoUtils {

    public static String signatureMD5(Context context) {
        return signature(context, "MD5");
    }

    public static String signatureSHA1(Context context) {
        return signature(context, "SHA1");
    }

    public static String signatureSHA256(Context context) {
        return signature(context, "SHA256");
    }

    private static String signature(Context context, String algorithm) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance(algorithm).digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
