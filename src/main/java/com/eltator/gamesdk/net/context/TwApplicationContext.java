package com.eltator.gamesdk.net.context;

/**
 * 全局运行信息
 */
public class TwApplicationContext {
    private static TwApplicationContext mContext;

    /** 设备唯一标识 */
    public String UDID;

    public static synchronized TwApplicationContext shareContext() {
        if (mContext == null) {
            mContext = new TwApplicationContext();
        }
        return mContext;
    }
}
