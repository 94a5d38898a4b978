package com.eltator.gamesdk.net.model;

/**
 * 下单结果（银联 / 微信）
 */
public class AlipayOrderResult extends BaseData {
}
