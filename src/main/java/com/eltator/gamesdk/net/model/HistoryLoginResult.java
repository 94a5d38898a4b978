package com.eltator.gamesdk.net.model;

import java.util.List;

public class HistoryLoginResult extends BaseData {
    private List<LoginInfo> data;

    public List<LoginInfo> getData() {
        return data;
    }
}
