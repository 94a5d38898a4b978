package com.eltator.game.sdk;

public interface TWPay extends TWPlugin{
    int PLUGIN_TYPE = 2;
    void pay(TWPayParams twPayParams);
}
