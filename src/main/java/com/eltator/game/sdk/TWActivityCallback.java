package com.eltator.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface TWActivityCallback {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onWindowFocusChanged(boolean hasFocus);

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();

    void onCreate(Bundle savedInstanceState);

    void onConfigurationChanged(Configuration newConfig);
}
