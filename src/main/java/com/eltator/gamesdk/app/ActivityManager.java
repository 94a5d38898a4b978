package com.eltator.gamesdk.app;

/**
 * 保存应用中打开的 Activity
 */
public class ActivityManager {
}
