package com.eltator.mobile.eventbus;

/**
 * 密码修改成功
 */
public class ChangePasswordEvent {
}
