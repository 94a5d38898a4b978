package com.eltator.game.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;

public class TWConfig {

    public static void setAppInfo(Activity gContext) {
        TwBaseInfo.gContext = gContext;
        TwBaseInfo.gAppId = "" + TWHttpUtils.getIntFromMateData(gContext, "ELTATOR_GAME_ID");
        TwBaseInfo.gAppKey = TWHttpUtils.getStringFromMateData(gContext, "ELTATOR_APP_KEY");
        if (TWHttpUtils.getIntFromMateData(gContext, "ELTATOR_CHANNELID") == 0) {
            TwBaseInfo.gChannelId = "67";
        } else {
            TwBaseInfo.gChannelId = "" + TWHttpUtils.getIntFromMateData(gContext, "ELTATOR_CHANNELID");
        }
        TwBaseInfo.gTwLoginReturn = null;

        Log.i("eltator", "gAppId " + TwBaseInfo.gAppId);
        // the app key itself is kept out of the log
        Log.i("eltator", "gAppKey set " + !TextUtils.isEmpty(TwBaseInfo.gAppKey));
        Log.i("eltator", "gChannelId " + TwBaseInfo.gChannelId);
    }

    public static void setHostAddress(Activity gContext) {
        if (!TextUtils.isEmpty(TWHttpUtils.getStringFromMateData(gContext, "ELTATOR_WWW"))) {
            BaseService.www = TWHttpUtils.getStringFromMateData(gContext, "ELTATOR_WWW");
            BaseService.BASE_URL = BaseService.www + "/api/h5/sdk.php";
            BaseService.DATAS_URL = BaseService.www + "/api/mobile/sdk_passport.php";
        }
        if (!TextUtils.isEmpty(TWHttpUtils.getStringFromMateData(gContext, "ELTATOR_API"))) {
            BaseService.api = TWHttpUtils.getStringFromMateData(gContext, "ELTATOR_API");
            BaseService.BASE_DATAUP_URL = BaseService.api + "/user/getUserInfo/";
            BaseService.BASE_PLATFORMSTATE = BaseService.api + "/state.php";
            BaseService.PAY_WFT_WAY = BaseService.api + "/p_change.php";
            BaseService.LOG_URL = BaseService.api + "/log/sdklog.php";
            BaseService.SDKERRORLOG_URL = BaseService.api + "/log/sdkErrorLog.php";
        }
        if (!TextUtils.isEmpty(TWHttpUtils.getStringFromMateData(gContext, "ELTATOR_PAY"))) {
            BaseService.pay = TWHttpUtils.getStringFromMateData(gContext, "ELTATOR_PAY");
            BaseService.BASE_PAY_URL = BaseService.pay + "/api/h5/sdk.php";
            BaseService.ORDER_URL = BaseService.pay + "/api/h5/sdk_getOrderId.php";

        }

    }

    public static void setWWWAddress(Activity gContext) {
        if (!TextUtils.isEmpty(TWHttpUtils.getStringFromMateData(gContext, "ELTATOR_WWW"))) {
            BaseService.www = TWHttpUtils.getStringFromMateData(gContext, "ELTATOR_WWW");
            BaseService.BASE_URL = BaseService.www + "/api/h5/sdk.php";
            BaseService.DATAS_URL = BaseService.www + "/api/mobile/sdk_passport.php";
        }
    }
}
