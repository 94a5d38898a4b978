package com.eltator.gamesdk.net.model;

/**
 * 快速注册结果（用于注册上报）
 */
public class FastRegResult extends RegisterModel {
}
