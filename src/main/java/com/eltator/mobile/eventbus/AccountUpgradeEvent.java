/*
 * Mutable holder for one user name string, set at construction and replaceable through its setter.
 */
package com.eltator.mobile.eventbus;

public class AccountUpgradeEvent {
    private String uName;

    public AccountUpgradeEvent(String uName){
        this.uName = uName;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }
}
