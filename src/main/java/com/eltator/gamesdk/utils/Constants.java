package com.eltator.gamesdk.utils;

public class Constants {
    /** 玩乐平台的支付结果已回调 */
    public static boolean ISPAYCALLBACK = false;
    /** 支付界面正在显示 */
    public static boolean TWPAYDIALOGSHOWING = false;
}
