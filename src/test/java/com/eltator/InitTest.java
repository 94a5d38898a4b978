package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.eltator.gamesdk.net.status.TwBaseInfo;

import org.junit.Test;

public class InitTest extends GameTestBase {
    @Test
    public void initReadsTheSettingsAndEndsInInitResult() {
        assertEquals("1775", TwBaseInfo.gAppId);
        assertEquals("67", TwBaseInfo.gChannelId);
        assertNotNull(server.last("/api/backup_domain.php", "login"));
        assertNotNull(server.last("/androidLog.php", "install"));
    }
}
