/*
 * Checks the VPN auto-connect that Privacy_Screen and Permission_Screen run when they are created.
 * A success stores isvpnconnected as true in the default preferences, sets
 * ADS_SplashActivity.is_connected and starts VPNService. A failure stores false and starts
 * nothing, and a stored true skips the set-up entirely.
 */
package com.velvodor.callername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.VPNService;
import com.velvodor.callername.adplace.Permission_Screen;
import com.velvodor.callername.adplace.Privacy_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import config.AppConfig;
import unified.vpn.sdk.SessionConfig;
import vc.co;
import vc.fd;
import vc.pd;

@RunWith(RobolectricTestRunner.class)
public class VpnAutoConnectTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private void assertConnected() {
        assertTrue(prefs.getBoolean("isvpnconnected", false));
        assertTrue(ADS_SplashActivity.is_connected);
        assertEquals(VPNService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void firstStartConnects() {
        Robolectric.setupActivity(Privacy_Screen.class);
        assertConnected();
    }

    @Test
    public void failedStartStoresFalse() {
        // An empty server list leaves no location to pick, which both screens must treat as a
        // failed start.
        AppConfig.vpnServers = "";
        for (Class<? extends Activity> screen : Arrays.asList(Privacy_Screen.class, Permission_Screen.class)) {
            Robolectric.setupActivity(screen);
            // contains proves that false was written, not just the default value read back.
            assertTrue(prefs.contains("isvpnconnected"));
            assertFalse(prefs.getBoolean("isvpnconnected", true));
            assertFalse(ADS_SplashActivity.is_connected);
            assertNull(shadowOf(app).getNextStartedService());
        }
    }

    @Test
    public void storedConnectionIsNotSetUpAgain() {
        prefs.edit().putBoolean("isvpnconnected", true).commit();
        Robolectric.setupActivity(Privacy_Screen.class);
        // is_connected stays false because the stored flag alone ends the set-up, and no service
        // is started.
        assertFalse(ADS_SplashActivity.is_connected);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void runningSessionIsStoppedAndStartedAgain() {
        co.f(fd.d().d()).b().a(new SessionConfig.b().x("us").q(), pd.a_4);
        Robolectric.setupActivity(Privacy_Screen.class);
        assertConnected();
    }
}
