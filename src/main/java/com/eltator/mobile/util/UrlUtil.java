/*
 * Builds the in-game page URL by appending the current user's app, account and session values,
 * plus device details, as query parameters to the inGame endpoint under the shared base address.
 * Only the username, token and device model are escaped. All other values are appended exactly as
 * their helpers return them.
 */
package com.eltator.mobile.util;

import android.net.Uri;
import android.util.Log;

import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.utils.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {
    public static String getUrl(TwUser twUser) {
        // version and kdVersion both receive the same version name. Values other than username and
        // token are concatenated raw, so an & or = inside them would split or shift the query
        // parameters.
        String urlTemp = "appid="+ TwBaseInfo.gAppId+"&uname="+Uri.encode(twUser.getUsername())+"&uid="+twUser.getUserID()+
                "&sessionid="+Uri.encode(twUser.getToken())+"&version="+ CommonFunctionUtils.getVersionName( TwBaseInfo.gContext)+
        "&kdVersion="+CommonFunctionUtils.getVersionName( TwBaseInfo.gContext)+"&os=android"+"&imei="+ Util.getDeviceParams(TwBaseInfo.gContext)+
                "&devicebrand="+SystemUtil.getDeviceBrand()+
                "&system_version="+ SystemUtil.getSystemVersion()+
                "&mnos=" + SystemUtil.getNetwordType( TwBaseInfo.gContext)+
                "&agent_id="+CommonFunctionUtils.getAgentId( TwBaseInfo.gContext)+
                "&site_id="+CommonFunctionUtils.getSiteId( TwBaseInfo.gContext);
        BaseService.INGAME = BaseService.www + "/api/h5/inGame.php?";
        String gameUrl = BaseService.INGAME + urlTemp ;
        String encode = "";
        // If encoding throws, encode stays empty and the URL still ends with "&model=" and no
        // value.
        try {
            encode = URLEncoder.encode(SystemUtil.getSystemModel(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.i("eltator","gameUrl编码异常");
        }
        gameUrl = gameUrl + "&model=" + encode;
        // the full url carries the session token, so only the base is logged
        Log.i("eltator", "the gameUrl is "+BaseService.INGAME);

        return gameUrl;
    }
}
