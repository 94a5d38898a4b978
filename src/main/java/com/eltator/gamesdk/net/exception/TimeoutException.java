/*
 * Checked exception carrying neither message nor cause, a separate type from
 * java.util.concurrent.TimeoutException.
 */
package com.eltator.gamesdk.net.exception;

/**
 * 请求超时异常
 */

public class TimeoutException extends Exception {

    public TimeoutException(){
    }



}
