package com.eltator.gamesdk.dialog;

/**
 * 通用弹窗（仅作为单例的同步锁使用）
 */
public class TwCommomDialog {
}
