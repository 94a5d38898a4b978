package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltator.example.ExampleGameActivity;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.standin.PlatformStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class InitTest extends GameTestBase {
    @Test
    public void initReachesInitResultThroughBackupDomainOaidAndOneInstallReport() {
        assertEquals("1775", TwBaseInfo.gAppId);
        assertEquals("example-app-key", TwBaseInfo.gAppKey);
        assertEquals("67", TwBaseInfo.gChannelId);
        assertEquals(PlatformStandIn.address() + "/api/h5/sdk.php", BaseService.BASE_URL);
        assertEquals("1", server.last("/api/backup_domain.php", "login").params.get("json"));
        assertTrue(ShadowLog.getLogsForTag("eltator").stream().anyMatch(l -> l.msg.startsWith("MDIDHelper return value: 0")));
        assertEquals("install", server.last("/androidLog.php", "install").params.get("action"));
        waitFor(() -> "yes".equals(SPUtils.get(game, "tanwanflag1775", "")));

        long installs = installs();
        ExampleGameActivity again = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        waitFor(() -> again.received.contains("onInitResult(1)"));
        assertEquals(installs, installs());
    }

    private long installs() {
        return server.received().stream().filter(r -> "install".equals(r.params.get("do"))).count();
    }
}
