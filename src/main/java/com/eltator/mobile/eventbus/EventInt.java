/*
 * Immutable holder for a single int position, fixed at construction and returned unchanged.
 */
package com.eltator.mobile.eventbus;

public class EventInt {
    private int position;

    public EventInt(int position){
        this.position = position;
    }

    public int getPosition(){
        return position;
    }
}
