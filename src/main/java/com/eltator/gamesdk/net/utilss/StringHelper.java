package com.eltator.gamesdk.net.utilss;

public class StringHelper {

    /**
     * null、空串或只含空白字符时返回 true
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
