/*
 * Holds three string fields on top of BaseData. They are filled either by the three-argument
 * constructor or by setters after the no-arg constructor.
 */
package com.eltator.gamesdk.net.model;

public class HeepayInfo extends BaseData {
    private String token_id;
    private String agent_bill_id;
    private String agent_id;

    /**
     * Arguments map by position to the same-named fields. All three are Strings, so the compiler
     * cannot catch arguments passed in the wrong order.
     */
    public HeepayInfo(String token_id, String agent_bill_id, String agent_id) {
        this.token_id = token_id;
        this.agent_bill_id = agent_bill_id;
        this.agent_id = agent_id;
    }

    public HeepayInfo() {
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public String getAgent_bill_id() {
        return agent_bill_id;
    }

    public void setAgent_bill_id(String agent_bill_id) {
        this.agent_bill_id = agent_bill_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }
}
