package com.eltator.gamesdk.dialog;

/**
 * <p>Description:充值dialog（与TwPayYybDialog同一支付界面）</p>
 */
public class TwPayDialog extends TwPayYybDialog {
}
