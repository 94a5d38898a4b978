/*
 * Receives a login result: a TwUser on success, otherwise a code and message.
 */
package com.eltator.gamesdk.callback;

import com.eltator.game.sdk.verify.TwUser;

public interface LoginForResultListern {
    void onSucceed(TwUser twUser);

    void onError(int code, String msg);
}
