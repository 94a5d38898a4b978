package com.eltator.gamesdk.net.status;

import android.content.Context;

import com.eltator.gamesdk.net.model.LoginReturn;

/**
 * 全局基本信息
 */
public class TwBaseInfo {
    public static Context gContext;
    public static String gAppId;
    public static String gAppKey;
    public static String gChannelId;
    public static String gOAId = "";
    /** 登录返回的信息 */
    public static LoginReturn gTwLoginReturn;
    /** 是否有账号升级 */
    public static int isHaveAccountUpgrade;
    /** 屏幕方向 */
    public static int screenOrientation;
}
