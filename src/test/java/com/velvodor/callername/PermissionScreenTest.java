/*
 * Drives Permission_Screen through its permission request and each kind of answer by calling
 * onRequestPermissionsResult directly, as the system would. The tests fix its behaviour. It asks
 * for camera and both contact permissions with request code 1000 and moves to Skip_Screen once all
 * are granted. A denial shows a settings dialog, and request code 101 shows a toast instead.
 */
package com.velvodor.callername;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvodor.callername.adplace.Permission_Screen;
import com.velvodor.callername.adplace.Skip_Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest extends AppTestBase {
    /**
     * Order matters, because assertArrayEquals compares the arrays element by element.
     */
    private static final String[] ASKED = {
            Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    /**
     * Only the middle entry, READ_CONTACTS, is denied, which is enough to count as a denial.
     */
    private static final int[] ONE_DENIED = {
            PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};

    private Permission_Screen screen;

    @Before
    public void open() {
        screen = Robolectric.setupActivity(Permission_Screen.class);
    }

    @Test
    public void grantingAllMovesOn() {
        screen.findViewById(R.id.grant_per).performClick();
        assertEquals(1000, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertArrayEquals(ASKED, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        // new int[3] holds three zeros, and PERMISSION_GRANTED is 0, so this is an all-granted
        // answer.
        screen.onRequestPermissionsResult(1000, ASKED, new int[3]);
        assertEquals(Skip_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alreadyGrantedMovesOnAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        screen.findViewById(R.id.grant_per).performClick();
        // Null here shows that the screen checks the permissions it already holds and asks for
        // nothing when it has all of them.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertEquals(Skip_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void denialShowsSettingsDialog() {
        screen.onRequestPermissionsResult(1000, ASKED, ONE_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Need Permissions", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal and any started intent go through before the
        // asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.onRequestPermissionsResult(1000, ASKED, ONE_DENIED);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's own package through a package: URI.
        assertEquals("package:com.velvodor.callername", settings.getDataString());
    }

    @Test
    public void oldApiDenialToastsAndEmptyAnswerDoesNothing() {
        // An empty grant array must show no dialog and start no screen.
        screen.onRequestPermissionsResult(1000, ASKED, new int[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // Request code 101 takes a different branch, where a denial shows a toast instead of the
        // dialog.
        screen.onRequestPermissionsResult(101, ASKED, ONE_DENIED);
        assertEquals("Allow Permission to use App features!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
