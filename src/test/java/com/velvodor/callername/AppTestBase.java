/*
 * Base class for the Robolectric tests. Before each test it sets every static the screens read
 * back to its starting value, so a test can change flags without affecting the next one.
 */
package com.velvodor.callername;

import com.pesonal.adsdk.ADS_SplashActivity;

import org.junit.Before;

import java.lang.reflect.Field;

import background.BackgroundHelper;
import config.AppConfig;
import vc.co;
import vc.fd;
import vc.pd;

/** Robolectric keeps static fields between tests: each test starts from the app's defaults. */
public abstract class AppTestBase {

    @Before
    public void resetApp() throws ReflectiveOperationException {
        // These values must equal the initial values in AppConfig, or the tests would start from
        // different defaults than the app does.
        AppConfig.showPermissionScreen = 1;
        AppConfig.showSkipScreen = 1;
        AppConfig.showStartScreen = 1;
        AppConfig.vpnEnabled = 1;
        AppConfig.vpnServers = "us,de,jp";
        ADS_SplashActivity.is_connected = false;
        co.f(fd.d().d()).b().b("reset", pd.a_4);
        co.b();
        // BackgroundHelper keeps the first Application it sees; each test has a new one.
        Field helper = BackgroundHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }
}
