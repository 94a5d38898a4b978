package com.eltator.game.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface TWApplicationListener {
    void onTwProxyCreate();
    void onTwProxyConfigurationChanged(Configuration newConfig);
    void onTwProxyAttachBaseContext(Context context);
}
