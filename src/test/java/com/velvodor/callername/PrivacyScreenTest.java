/*
 * Checks the agree button on Privacy_Screen. An unticked box shakes and shows a toast. A ticked
 * box moves on to Permission_Screen unless camera and both contact permissions are all granted;
 * with all three it goes to the first enabled screen of Skip, Start and Option. Each agree call
 * builds a fresh screen, so a flag changed between calls takes effect.
 */
package com.velvodor.callername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.CheckBox;

import com.velvodor.callername.adplace.Main_Start_Screen;
import com.velvodor.callername.adplace.Permission_Screen;
import com.velvodor.callername.adplace.Privacy_Screen;
import com.velvodor.callername.adplace.Skip_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PrivacyScreenTest extends AppTestBase {

    /**
     * Sets the checkbox directly and clicks iagree. It returns the screen so callers can check
     * what it started or whether it finished.
     */
    private Privacy_Screen agree(boolean ticked) {
        Privacy_Screen screen = Robolectric.setupActivity(Privacy_Screen.class);
        ((CheckBox) screen.findViewById(R.id.chek_1)).setChecked(ticked);
        screen.findViewById(R.id.iagree).performClick();
        return screen;
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreeingWithoutEveryPermissionOpensPermissionScreen() {
        Privacy_Screen screen = agree(true);
        assertEquals(Permission_Screen.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
        // Granting only one of the three permissions still counts as missing permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(Permission_Screen.class.getName(), next(agree(true)));
    }

    @Test
    public void agreeingUntickedShakesAndToastsAndBackStays() {
        Privacy_Screen screen = agree(false);
        // An animation set on check_lay is the shake.
        assertNotNull(screen.findViewById(R.id.check_lay).getAnimation());
        assertEquals("Please agree with terms and condition", ShadowToast.getTextOfLatestToast());
        // Pressing back after a refused agree neither starts a screen nor finishes the activity.
        screen.onBackPressed();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void agreeingWithEveryPermissionFollowsTheScreenOrder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        assertEquals(Skip_Screen.class.getName(), next(agree(true)));
        // Each flag set to 0 skips that screen, so the next enabled screen is started instead.
        AppConfig.showSkipScreen = 0;
        assertEquals(Main_Start_Screen.class.getName(), next(agree(true)));
        AppConfig.showStartScreen = 0;
        assertEquals(OptionActivity.class.getName(), next(agree(true)));
    }
}
