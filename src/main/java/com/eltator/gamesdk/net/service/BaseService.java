/*
 * Holds the service host names and the endpoint URLs built from them as shared static fields, and
 * switches them to backup hosts when the primary host cannot be reached. initBackupDomain posts to
 * the backup-domain endpoint. On success it merges the returned host sets into a list stored
 * through SPUtils under BACKUPDOMAIN. On a host-resolve failure it advances a stored index,
 * applies that host set and retries until the list runs out. initBackupDomainUrl copies the chosen
 * set into the host fields, then initApi rebuilds every endpoint from them; subclasses inherit
 * transformsException to turn non-200 results into exceptions.
 */
package com.eltator.gamesdk.net.service;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.eltator.gamesdk.callback.BackupDomainCallBack;
import com.eltator.gamesdk.net.exception.NetworkException;
import com.eltator.gamesdk.net.exception.TimeoutException;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BackupDomainBean;
import com.eltator.gamesdk.net.net.HttpCallResult;
import com.eltator.gamesdk.net.net.HttpUtility;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;

public class BaseService extends HttpUtility {
    /**
     * The volatile host fields are rewritten from the network callback in initBackupDomainUrl, and
     * volatile makes those writes visible to threads reading them; MSDK and ANDROID_LOG are plain
     * statics.
     */
    public static volatile String API_SDK_ELTATOR = "https://api.sdk.sdkvendor.example";
    public static volatile String KEY = "YOUR_KEY_PREFIX#%s#YOUR_KEY_SUFFIX";
    public static String MSDK = "https://msdk.sdkvendor.example";
    public static volatile String PAYAPI = "https://payapi.sdkvendor.example";
    public static volatile String api = "https://apisdk.sdkvendor.example";
    public static volatile String pay = "https://pay.sdkvendor.example";
    public static volatile String toutiao = "https://gdtapi.sdkvendor.example";
    public static volatile String www = "https://www.sdkvendor.example";
    /**
     * Endpoint URLs are computed once from the default hosts when the class loads; after a host
     * switch they keep the old host until initApi recomputes them.
     */
    public static volatile String DATAS_URL = www + "/api/mobile/sdk_passport.php";
    public static volatile String BASE_URL = www + "/api/h5/sdk.php";
    public static volatile String INGAME = www + "/api/h5/inGame.php?";
    public static volatile String BASE_PAY_URL = pay + "/api/h5/sdk.php";
    public static volatile String ORDER_URL = pay + "/api/h5/sdk_getOrderId.php";
    public static volatile String BASE_DATAUP_URL = api + "/user/getUserInfo/";
    public static volatile String BASE_PLATFORMSTATE = api + "/state.php";
    public static volatile String PAY_WFT_WAY = api + "/p_change.php";
    public static volatile String LOG_URL = api + "/log/sdklog.php";
    public static volatile String SDKERRORLOG_URL = api + "/log/sdkErrorLog.php";
    public static volatile String SY_TOUTIAO_GET_ORDER = toutiao + "/api/sy_toutiao_get_order.php";
    public static volatile String SUBMIT_DATA = API_SDK_ELTATOR + "/user/getUserInfo/index.php";
    public static volatile String TOUTIAO_UP_DATE = toutiao + "/api/sdk_up_data.php";
    public static volatile String ORDER_RESULT_CHECK = PAYAPI + "/api/pay_query.php";
    public static String ANDROID_LOG = MSDK + "/androidLog.php";
    /**
     * Embedded fallback host list in the same JSON shape as the backup-domain response; it seeds
     * BACKUPDOMAIN when nothing is stored, so index 0 of a fresh list is this entry.
     */
    static String backupDomainData = " {\n" +
            "    \"ret\": 1,\n" +
            "    \"msg\": \"成功\",\n" +
            "    \"lists\": [\n" +
            "        {\n" +
            "            \"apisdk\": \"https://apisdk.sdkbackup.example\",\n" +
            "            \"pay\": \"https://pay.sdkbackup.example\",\n" +
            "            \"gdtapi\": \"https://gdtapi.sdkbackup.example\",\n" +
            "            \"www\": \"https://www.sdkbackup.example\",\n" +
            "            \"msdk\": \"https://msdk.sdkbackup.example\",\n" +
            "            \"api_sdk\": \"https://apisdk.sdkbackup.example\",\n" +
            "            \"payapi\": \"https://pay.sdkbackup.example\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    /**
     * Set by initBackupDomainUrl: true when the stored index was in range, false when it ran past
     * the list or parsing threw; onError retries only while it is true.
     */
    private static boolean isBackupDomain;

    /**
     * Only status 200 passes; 408 becomes TimeoutException and any other status a NetworkException
     * with status and body, e.g. 500 gives "服务器异常::500|result:" followed by the body.
     */
    protected void transformsException(HttpCallResult result) throws Exception {
        if (result.state != 200) {
            if (result.state == 408) {
                throw new TimeoutException();
            }
            throw new NetworkException("服务器异常::" + result.state + "|result:" + result.result);
        }
    }

    /**
     * Built from the current www, so after a switch it points at the backup host.
     */
    public static String getBackupDomain() {
        return www + "/api/backup_domain.php";
    }

    /**
     * 设备唯一标识（当前固定返回空串）
     */
    public static String encryptUDID() throws Exception {
        return "";
    }

    public static void initBackupDomain(Activity activity, BackupDomainCallBack backupDomainCallBack) {
        iniVerifyUrl(activity, backupDomainCallBack);
    }

    private static void iniVerifyUrl(final Activity activity, final BackupDomainCallBack backupDomainCallBack) {
        String url = getBackupDomain();
        // A host stored under BACKUPDOMAINURL by initBackupDomainUrl overrides the default www, so
        // later calls go straight to the last chosen host.
        if (!TextUtils.isEmpty((String) SPUtils.get(activity, "BACKUPDOMAINURL", ""))) {
            url = (String) SPUtils.get(activity, "BACKUPDOMAINURL", "") + "/api/backup_domain.php";
        }
        TwHttpUtils.getInstance()
                .post()
                .url(url)
                .addDo("login")
                .addParams("json", "1")
                .build()
                .execute(new CallBackAdapter<BackupDomainBean>(BackupDomainBean.class) {
                    @Override
                    protected void onNext(BackupDomainBean domains) {
                        // Merge base is the stored list, or the embedded default when nothing is
                        // stored yet.
                        String domainJson = (String) SPUtils.get(activity, "BACKUPDOMAIN", "");
                        if (TextUtils.isEmpty(domainJson)) {
                            domainJson = backupDomainData;
                        }
                        // A missing or empty list in the response leaves the stored list
                        // unchanged.
                        if (domains.getLists() != null && domains.getLists().size() > 0) {
                            BackupDomainBean temp = JsonUtils.fromJson(domainJson, BackupDomainBean.class);
                            for (int i = 0; i < domains.getLists().size(); i++) {
                                // Membership uses the element's equals; only entries not equal to
                                // an existing one are appended, so existing entries keep their
                                // index positions.
                                if (!temp.getLists().contains(domains.getLists().get(i))) {
                                    temp.getLists().add(domains.getLists().get(i));
                                }
                            }
                            SPUtils.put(activity, "BACKUPDOMAIN", JsonUtils.toJson(temp));
                        }
                        // Reapplies the host set at the stored index only if a backup host was
                        // chosen earlier; otherwise the fields keep their initial values.
                        if (!TextUtils.isEmpty((String) SPUtils.get(activity, "BACKUPDOMAINURL", ""))) {
                            initBackupDomainUrl(activity);
                        }
                        if (backupDomainCallBack != null) {
                            backupDomainCallBack.initBackupDomainSucc(domains);
                        }
                    }

                    @Override
                    protected void onError(int code, String error) {
                        // host unreachable: switch to the next backup domain and retry
                        if (!TextUtils.isEmpty(error) && error.contains("Unable to resolve host") && error.contains("No address associated with hostname") || code == 0) {
                            Log.i("gamesdk", error + "--------" + code);
                            // First failure with no backup host chosen yet: seed the list if
                            // absent and start at index 0; later failures move to the next index.
                            if (TextUtils.isEmpty((String) SPUtils.get(activity, "BACKUPDOMAINURL", ""))) {
                                if (TextUtils.isEmpty((String) SPUtils.get(activity, "BACKUPDOMAIN", ""))) {
                                    SPUtils.put(activity, "BACKUPDOMAIN", backupDomainData);
                                }
                                SPUtils.put(activity, "BACKUPDOMAININDEX", 0);
                            } else {
                                // Example: with 3 stored entries, a failure at index 2 stores 3,
                                // initBackupDomainUrl then wraps it to 0 and clears
                                // isBackupDomain, so the error is reported instead of retried.
                                int index = (int) SPUtils.get(activity, "BACKUPDOMAININDEX", 0);
                                index++;
                                SPUtils.put(activity, "BACKUPDOMAININDEX", index);
                            }
                            initBackupDomainUrl(activity);
                            // Each retry posts to the newly stored host; recursion ends when the
                            // list is exhausted, a request succeeds, or an error other than the
                            // resolve case arrives.
                            if (isBackupDomain) {
                                iniVerifyUrl(activity, backupDomainCallBack);
                            } else {
                                if (backupDomainCallBack != null) {
                                    backupDomainCallBack.initBackupDomainError(code, error);
                                }
                            }
                        } else {
                            // Errors other than the resolve case go to the callback without
                            // switching hosts.
                            if (backupDomainCallBack != null) {
                                backupDomainCallBack.initBackupDomainError(code, error);
                            }
                        }
                    }
                });
    }

    private static void initBackupDomainUrl(final Activity activity) {
        try {
            // Any parse or cast exception here falls to the catch, leaving the host fields
            // unchanged.
            BackupDomainBean domains = JsonUtils.fromJson((String) SPUtils.get(activity, "BACKUPDOMAIN", ""), BackupDomainBean.class);
            int index = (int) SPUtils.get(activity, "BACKUPDOMAININDEX", 0);
            if (domains != null && domains.getLists() != null && domains.getLists().size() > 0) {
                // An out-of-range index is reset to 0 and stored, and the host fields are still
                // loaded from entry 0.
                if (index >= domains.getLists().size()) {
                    isBackupDomain = false;
                    index = 0;
                    SPUtils.put(activity, "BACKUPDOMAININDEX", 0);
                } else {
                    isBackupDomain = true;
                }
                // All host fields are assigned before initApi, which reads them to build the
                // endpoints.
                api = domains.getLists().get(index).getApisdk();
                pay = domains.getLists().get(index).getPay();
                toutiao = domains.getLists().get(index).getGdtapi();
                www = domains.getLists().get(index).getWww();
                API_SDK_ELTATOR = domains.getLists().get(index).getApi_sdk();
                MSDK = domains.getLists().get(index).getMsdk();
                PAYAPI = domains.getLists().get(index).getPayapi();
                // Stores the chosen www so the next iniVerifyUrl posts to this host.
                SPUtils.put(activity, "BACKUPDOMAINURL", www);
                initApi();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the flag stops the retry loop in onError after a failed parse.
            isBackupDomain = false;
            com.eltator.gamesdk.log.Log.e("gamesdk", "initBackupDomain::::" + e.getMessage());
        }
    }

    /**
     * Uses the same paths as the field initialisers, so default and switched hosts yield matching
     * endpoints; ANDROID_LOG is rebuilt from MSDK like the rest.
     */
    private static void initApi() {
        DATAS_URL = www + "/api/mobile/sdk_passport.php";
        BASE_URL = www + "/api/h5/sdk.php";
        INGAME = www + "/api/h5/inGame.php?";
        BASE_PAY_URL = pay + "/api/h5/sdk.php";
        ORDER_URL = pay + "/api/h5/sdk_getOrderId.php";
        BASE_DATAUP_URL = api + "/user/getUserInfo/";
        BASE_PLATFORMSTATE = api + "/state.php";
        PAY_WFT_WAY = api + "/p_change.php";
        LOG_URL = api + "/log/sdklog.php";
        SDKERRORLOG_URL = api + "/log/sdkErrorLog.php";
        SY_TOUTIAO_GET_ORDER = toutiao + "/api/sy_toutiao_get_order.php";
        SUBMIT_DATA = API_SDK_ELTATOR + "/user/getUserInfo/index.php";
        TOUTIAO_UP_DATE = toutiao + "/api/sdk_up_data.php";
        ORDER_RESULT_CHECK = PAYAPI + "/api/pay_query.php";
        ANDROID_LOG = MSDK + "/androidLog.php";
    }
}
