package com.eltator.gamesdk.net.model;

/**
 * 账号升级检查的结果
 */
public class ChackAccountUpgradeBean extends BaseData {
    private int state;

    public int getState() {
        return state;
    }
}
