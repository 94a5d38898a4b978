package com.eltator.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: the host's part and no more. It uses TWApplication (manifest), initialises the SDK,
 * forwards its lifecycle to TwAPI and lets a user log in, pay, log out and exit.
 * What the game's callbacks receive is printed and kept in {@link #received}.
 */
public class ExampleGameActivity extends Activity {
    public final List<String> received = new ArrayList<>();
    public Button login, pay, logout, exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // settings: the hosts that no meta-data names come from the SDK's backup-domain preferences
        String host = TWHttpUtils.getStringFromMateData(this, "ELTATOR_WWW");
        SPUtils.put(this, "BACKUPDOMAINURL", host);
        SPUtils.put(this, "BACKUPDOMAININDEX", 0);
        SPUtils.put(this, "BACKUPDOMAIN", ("{'ret':1,'lists':[{'apisdk':'H','pay':'H','gdtapi':'H','www':'H','msdk':'H','api_sdk':'H','payapi':'H'}]}")
                .replace('\'', '"').replace("H", host));

        LinearLayout layout = new LinearLayout(this);
        login = button(layout, "Login");
        pay = button(layout, "Pay 6");
        logout = button(layout, "Logout");
        exit = button(layout, "Exit");
        setContentView(layout);

        TwAPI.getInstance().initSDK(this, savedInstanceState, new TwSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                report("onInitResult(" + code + ")");
            }

            @Override
            public void onLoginResult(TwUser user, boolean success) {
                report("onLoginResult(" + (user == null ? null : user.getUsername()) + ", " + success + ")");
            }

            @Override
            public void onLogoutResult(int code) {
                report("onLogoutResult(" + code + ")");
            }

            @Override
            public void onPayResult(int code) {
                report("onPayResult(" + code + ")");
            }

            @Override
            public void onExitResult(boolean exit) {
                report("onExitResult(" + exit + ")");
            }
        });
    }

    private Button button(LinearLayout layout, String text) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(v -> {
            if (v == login) TwAPI.getInstance().login(this);
            else if (v == pay) TwAPI.getInstance().pay(this, payParams(6));
            else if (v == logout) TwAPI.getInstance().logout(this);
            else TwAPI.getInstance().exit(this);
        });
        layout.addView(b);
        return b;
    }

    public static TWPayParams payParams(int price) {
        TWPayParams params = new TWPayParams();
        params.setPrice(price);
        params.setProductId("gem60");
        params.setProductName("60 gems");
        params.setRatio(10);
        params.setServerId("1");
        params.setRoleId("r1");
        params.setRoleName("Hero");
        return params;
    }

    private void report(String line) {
        received.add(line);
        System.out.println("game callback: " + line);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TwAPI.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TwAPI.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TwAPI.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TwAPI.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TwAPI.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TwAPI.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TwAPI.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TwAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TwAPI.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TwAPI.getInstance().onSaveInstanceState(outState);
    }
}
