/*
 * Points the app at a loopback port that has no listener and checks that the splash shows the
 * network toast, then neither opens a screen nor finishes.
 */
package com.belrefen.cpa.splash;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.activity.SplashActivityCpaV2;

import org.junit.BeforeClass;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The start with the backend unreachable. */
public class SplashOfflineTest extends BackendTest {

    /** Runs after BackendTest's: the application, made for each test, reads a port nothing listens on. */
    @BeforeClass
    public static void pointAtAClosedPort() throws Exception {
        // Port 0 lets the system pick a free port; closing the socket at once leaves that port
        // with nothing listening on it.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        socket.close();
        System.setProperty("cpa.api", "http://127.0.0.1:" + socket.getLocalPort());
    }

    @Test
    public void unreachableBackendToastsAndTheSplashStays() throws Exception {
        logIn("13800000009");
        SplashActivityCpaV2 splash = SplashTest.openSplash().get();
        // Awaited because the toast appears only after the connection attempt fails.
        await(() -> "请查看网络连接并重启".equals(lastToast()));
        // 6 s is longer than the ad countdown, so any pending navigation would have run by then.
        SplashTest.idleFor(6000);
        assertNull(started(splash));
        assertFalse(splash.isFinishing());
    }
}
