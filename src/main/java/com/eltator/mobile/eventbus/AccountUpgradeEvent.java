package com.eltator.mobile.eventbus;

public class AccountUpgradeEvent {
    private String uNmae;

    public AccountUpgradeEvent(String uName){
        this.uNmae = uName;
    }

    public String getuNmae() {
        return uNmae;
    }

    public void setuNmae(String uNmae) {
        this.uNmae = uNmae;
    }
}
