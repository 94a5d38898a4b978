package com.eltator.game.sdk;

public interface TWPlugin {
    boolean isSupportMethod(String methodName);
}
