/*
 * Checked exception that callers must declare or catch; it wraps a causing exception or carries a
 * message.
 */
package com.eltator.gamesdk.net.exception;

/**
 * 网络不可用时抛出该异常
 */

public class NetworkException extends Exception {

    private static final long serialVersionUID = -8409391872402225536L;

    public NetworkException(Exception e){
        super(e);
    }

    public NetworkException(String e){
        super(e);
    }

}
