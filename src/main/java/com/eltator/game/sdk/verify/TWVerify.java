/*
 * Trades a login extension string for a TwUser through the server's token endpoint. auth builds
 * the request parameters, signs them with an MD5 of the joined appID, channelID and extension
 * values followed by the app key, sends a GET, reports the raw reply through SystemService, then
 * hands the text to parseAuthResult. A failure at any step yields an empty TwUser instead of an
 * exception.
 */
package com.eltator.game.sdk.verify;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.service.SystemService;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TWVerify {
    /**
     * Built from BaseService.api once, when the class is first loaded.
     */
    private static final String URL_GETTOKEN = BaseService.api + "/user/getToken/";
    private static final String TAG = "TWVerify";

    public static TwUser auth(Activity activity, String extension) {

        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("appID", TwBaseInfo.gAppId + "");
            map.put("channelID", TwBaseInfo.gChannelId);
            map.put("extension", extension);
            map.put("sdkVersionCode", TWSDK.getInstance().getSDKVersionCode());
            // The signed text joins the pairs with no separators and ends with the app key, and
            // sdkVersionCode is sent but not signed; e.g. appID 5, channel "9", extension "x"
            // gives "appID=5channelID=9extension=x" followed by the key.
            StringBuilder sb = new StringBuilder();
            sb.append("appID=");
            sb.append(TwBaseInfo.gAppId + "");
            sb.append("channelID=");
            sb.append(TwBaseInfo.gChannelId);
            sb.append("extension=");
            sb.append(extension);
            sb.append(TwBaseInfo.gAppKey);
            // Lowercased before it is sent, so the sign parameter always goes out in lowercase.
            String sign = TWEncryptUtils.md5(sb.toString()).toLowerCase();
            map.put("sign", sign);
            String authResult = TWHttpUtils.httpGet(URL_GETTOKEN, map);
            Log.i("eltator", "The sign is ： " + sign + ", The auth result is ：" + authResult);

            // 上报授权结果
            SystemService.getInstance().upInfoToServer(TAG, "The sign is " + sign + ", The auth result is " + authResult);

            return parseAuthResult(authResult);

        } catch (Exception e) {
            // Any exception, from signing, the request or reporting, ends in an empty TwUser, so
            // callers never see a throw from auth.
            e.printStackTrace();
            return new TwUser();
        }

    }

    private static TwUser parseAuthResult(String result) {
        // TextUtils.isEmpty already covers null; a null or empty reply gives an empty TwUser.
        if (result == null || TextUtils.isEmpty(result)) {
            return new TwUser();
        }
        try {
            JSONObject objResult = new JSONObject(result);
            int state = objResult.getInt("state");
            // Only state 1 counts as success; any other value, including a missing data object,
            // ends with an empty TwUser.
            if (state != 1) {
                Log.d("eltator", "auth failed. the state is " + state);
                return new TwUser();
            }
            JSONObject object = objResult.getJSONObject("data");
            // userID is read with getInt here, so a non-numeric userID throws JSONException and
            // ends in the catch below even though the return reads it as a string.
            Log.d("eltator", "userID:" + object.getInt("userID") + ", sdkUserID:" + object.getString("sdkUserID") + ", username:" + object.getString("username") + ", sdkUserName:" + object.getString("sdkUserName")
                + ", extension" + object.getString("extension"));
            // Argument order is userID, sdkUserID, username, sdkUserName, token, extension; any
            // missing key throws JSONException and gives an empty TwUser.
            return new TwUser(object.getString("userID"), object.getString("sdkUserID"), object.getString("username"), object.getString("sdkUserName"), object.getString("token"), object.getString("extension"));

        } catch (JSONException e) {
            e.printStackTrace();
            return new TwUser();
        }
    }

}
