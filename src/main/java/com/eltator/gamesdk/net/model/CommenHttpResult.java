package com.eltator.gamesdk.net.model;

public class CommenHttpResult extends BaseData {
    private int error;

    public int getError() {
        return error;
    }
}
