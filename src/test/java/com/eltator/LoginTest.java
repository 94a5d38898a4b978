package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginTest extends GameTestBase {
    @Test
    public void quickRegisterLogsIn() {
        String result = registerAndLogin();
        assertTrue(result, result.startsWith("onLoginResult(tw"));
        assertTrue(result, result.endsWith(", true)"));
    }
}
