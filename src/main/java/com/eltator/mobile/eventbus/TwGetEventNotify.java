/*
 * Immutable holder for one message string, set once at construction.
 */
package com.eltator.mobile.eventbus;

public class TwGetEventNotify {
    private String mMsg;
    public TwGetEventNotify(String msg){
        this.mMsg = msg;
    }
    public String getMsg(){
        return this.mMsg;
    }
}
