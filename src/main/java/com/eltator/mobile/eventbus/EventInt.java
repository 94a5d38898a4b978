package com.eltator.mobile.eventbus;

public class EventInt {
    private int position;

    public EventInt(int p){
        this.position = p;
    }

    public int getPosition(){
        return position;
    }
}
