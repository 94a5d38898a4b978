package com.eltator.gamesdk.submitdata;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.service.BaseService;

/**
 * 提交角色数据
 */
public class SubmitData {

    public static void submit(String dataType, String serverID, String serverName, String roleID, String roleName,
                              String roleLevel, String moneyNum, String userid) {
        TwHttpUtils.getInstance().post().url(BaseService.SUBMIT_DATA)
                .addParams("dataType", dataType)
                .addParams("serverID", serverID)
                .addParams("serverName", serverName)
                .addParams("roleID", roleID)
                .addParams("roleName", roleName)
                .addParams("roleLevel", roleLevel)
                .addParams("moneyNum", moneyNum)
                .addParams("userid", userid)
                .addParams("uname", TWSDK.getInstance().getUser() == null ? "nologin" : (TWSDK.getInstance().getUser().getUsername() + ""))
                .build().execute();
    }
}
