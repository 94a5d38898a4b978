/*
 * Wraps a list of GiftDatas entries under data on top of BaseData; the accessors only store and
 * return.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;

public class GiftFragmentJBean extends BaseData {

    private List<GiftDatas> data;


    public List<GiftDatas> getData() {
        return data;
    }

    public void setData(List<GiftDatas> data) {
        this.data = data;
    }


}
