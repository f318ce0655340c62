/*
 * An onboarding activity that checks camera and contact permissions, asks for them when missing,
 * and opens the next screen once all three are held. Alongside that, when vpnEnabled is 1 and no
 * earlier connection was recorded, it sets up and starts a VPN session. onCreate runs initVpnSdk
 * then prepareVpn, whose callbacks lead to connectVpn; both outcomes of connectVpn call
 * observeVpnState, which starts VPNService on CONNECTED. The "isvpnconnected" preference and
 * ADS_SplashActivity.is_connected are shared state: connectVpn's callbacks write them and onCreate
 * reads the preference. Permission answers come back through onRequestPermissionsResult under code
 * 101 or 1000, depending on the SDK level.
 */
package com.velvodor.callername.adplace;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvodor.callername.OptionActivity;
import com.velvodor.callername.R;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.VPNService;

import config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import unified.vpn.sdk.SessionConfig;
import unified.vpn.sdk.TrafficRule;
import unified.vpn.sdk.VpnState;

import vc.co;
import vc.do_;
import vc.fd;
import vc.gc_2;
import vc.ih;
import vc.pd;
import vc.qn;
import vc.ro;
import vc.so;
import vc.vc_2;
import vc.yo;
import vc.zj;

public class Permission_Screen extends AppCompatActivity {
    /**
     * Set in onCreate from R.id.grant_per; a tap either moves on to the next screen or asks for
     * the permissions.
     */
    public ImageView grantButton;
    /**
     * Static wrapper that forwards to checkPermissionsGranted; the click listener in onCreate
     * calls it.
     */
    public static boolean isPermissionGranted(Permission_Screen permission_screen) {
        return permission_screen.checkPermissionsGranted();
    }
    /**
     * Forwards to requestPermissions; the user's answer arrives later in
     * onRequestPermissionsResult, not as a return value.
     */
    public static void requestAppPermissions(Permission_Screen permission_screen) {
        permission_screen.requestPermissions();
    }

    /**
     * Rebuilt from AppConfig.vpnServers on each logged-in callback in connectVpn, and one entry is
     * then picked at random.
     */
    public ArrayList<String> serverList;

    /**
     * Holds the result of co.f from prepareVpn; a null value makes prepareVpn stop before the
     * permission request, and the permission callback checks it again.
     */
    public do_ vpnSession;

    /**
     * Passes true to the callback only when the VpnState delivered is CONNECTED; any other state
     * and the error path both pass false, so the caller cannot tell an error from a non-connected
     * state.
     */
    public static void checkVpnConnected(final vc_2<Boolean> callback) {
        co.g(new vc_2<VpnState>() {
            @Override
            public void b(VpnState vpnState) {
                callback.b(vpnState == VpnState.CONNECTED);

            }

            @Override
            public void a(yo error) {
                callback.b(false);
            }
        });
    }
    /**
     * Acts only when the callback reports loggedIn as true; a false value or an error does
     * nothing, so no session starts and no preference is written. It builds a SessionConfig with
     * the tag "m_ui", three transports with "hydra" chosen, one random server and a traffic rule
     * over two domain patterns, then starts it.
     */
    public  void connectVpn(){

        co.c().a().e(new vc_2<Boolean>() {
            @Override
            public void b(Boolean loggedIn) {
                if (loggedIn){
                    // With no comma in vpnServers, the list holds the whole string as its only
                    // entry.
                    serverList = new ArrayList<>(Arrays.asList(AppConfig.vpnServers.split(",")));
                    List<String> transports = new ArrayList<>();
                    transports.add("hydra");

                    transports.add("openvpn_tcp");
                    transports.add("openvpn_udp");

                    List<String> domains = new LinkedList<>();
                    domains.add("*domain1.com");
                    domains.add("*domain2.com");

                    final so vpnService = co.c().b();
                    SessionConfig.b configBuilder = new SessionConfig.b();
                    configBuilder.u("m_ui");
                    configBuilder.w(transports);
                    configBuilder.v("hydra");
                    // The random pick is already a String, so toString returns it unchanged.
                    configBuilder.x(selectRandomServer(serverList).toString());
                    configBuilder.p(TrafficRule.b.a().b(domains));
                    final SessionConfig config = configBuilder.q();

                    vpnService.a(config, new pd() {
                        @Override
                        public void b() {
                            // On success the state watcher is registered before the flags are
                            // written.
                            Permission_Screen.this.observeVpnState();
                            // VPN has started properly
                            ADS_SplashActivity.is_connected = true;


                            // commit() returns whether the write reached storage, so is_connected
                            // ends up true only if the preference was saved, overwriting the true
                            // set just above.
                            ADS_SplashActivity.is_connected =  PreferenceManager.getDefaultSharedPreferences(Permission_Screen.this).edit().putBoolean("isvpnconnected", true).commit();
                            Log.e("pol_z6","failure: ");
                        }

                        @Override
                        public void a(yo error) {
                            // Something went wrong
                            ADS_SplashActivity.is_connected = false;

                            // On failure the flag is cleared both in memory and in preferences, so
                            // onCreate on a later launch runs the setup again.
                            PreferenceManager.getDefaultSharedPreferences(Permission_Screen.this).edit().putBoolean("isvpnconnected", false).commit();
                            Permission_Screen.this.observeVpnState();
                            Log.e("pol_z7","failure: "+error.getMessage());
                        }
                    });


                }
            }

            // A login error is ignored and nothing retries it.
            @Override
            public void a(yo error) {

            }
        });


    }

    // Picks a random entry
    public final <T> T selectRandomServer(List<T> serversList) {
        // A new Random is created on each call.
        Random random = new Random();
        // nextInt(size) returns 0 to size-1; for three servers that is 0, 1 or 2. An empty list
        // makes nextInt throw IllegalArgumentException.
        int serverIndex = random.nextInt(serversList.size());
        return serversList.get(serverIndex);
    }
    // Initialize VPN SDK

    public void initVpnSdk() {


        // The same three-entry list and the same two calls open prepareVpn, so onCreate runs them
        // twice in a row.
        List<qn> features = new ArrayList<>();
        features.add(ih.a());
        features.add(zj.a());
        features.add(zj.b());
        co.i(features, pd.a_4);

        co.h(2);

    }
    /**
     * Both branches check the same three permissions, matching the arrays asked for in
     * requestPermissions. All three are needed.
     */
    public final boolean checkPermissionsGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean cameraGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean readContactsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            boolean writeContactsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            // With &&, a single denied permission makes the result false, which sends the click to
            // requestAppPermissions.
            return cameraGranted && readContactsGranted && writeContactsGranted ;
        } else {
            boolean cameraGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean readContactsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            boolean writeContactsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            return cameraGranted && readContactsGranted && writeContactsGranted ;
        }
    }

    /**
     * Builds a request from vpnBaseUrl and vpnCarrierId, keeps the result of co.f in vpnSession,
     * and returns early if that is null. Otherwise, in the callback of the gc_2.a request, it
     * checks the current state: CONNECTED leads to an "m_ui" call on co.c().b() before connectVpn,
     * and any other result goes straight to connectVpn. The error callbacks at each step do
     * nothing, so a failure ends the chain silently.
     */
    public void prepareVpn() {

        List<qn> features = new ArrayList<>();
        features.add(ih.a());
        features.add(zj.a());
        features.add(zj.b());
        co.i(features, pd.a_4);

        co.h(2);
        fd.b requestBuilder = fd.d();
        requestBuilder.c(AppConfig.vpnBaseUrl);
        requestBuilder.e(AppConfig.vpnCarrierId);
        final fd vpnRequest = requestBuilder.d();

        co.b();
        vpnSession = co.f(vpnRequest);
        if (vpnSession == null) {
            return;
        }

        gc_2 vpnPermissionRequest = gc_2.a();
        co.c().a().b(vpnPermissionRequest, new vc_2<ro>() {
            @Override
            public void b(ro user) {
                // The field is read again because this callback runs after prepareVpn has
                // returned.
                if(vpnSession == null) {
                    return;

                }

                checkVpnConnected(new vc_2<Boolean>() {
                    @Override
                    public void b(Boolean connected) {
                        // When connected, connectVpn runs only if the "m_ui" call succeeds; its
                        // error callback is empty, so no connection attempt follows a failure.
                        if (connected) {
                                co.c().b().b("m_ui", new pd() {

                                    @Override
                                    public void b() {


                                        Permission_Screen.this.connectVpn();
                                    }

                                    @Override
                                    public void a(yo error) {
                                    }
                                });
                            }
                        else{
                            Permission_Screen.this.connectVpn();
                        }
                    }


                    @Override
                    public void a(yo error) {
                    }
                });
            }

            @Override
            public void a(yo error) {

            }
        });
    }
    /**
     * Both branches ask for the same three permissions in the same order. Only the request code
     * differs: 1000 on API 30 (R) and above, 101 below. onRequestPermissionsResult treats the two
     * codes differently on denial.
     */
    public final void requestPermissions() {



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
            }, 1000);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
            }, 101);
        }
    }

    /**
     * Logs IDLE and the three CONNECTING states, and starts VPNService on CONNECTED; any other
     * state leaves the switch without action. Both outcomes of connectVpn call it.
     */
    public void observeVpnState() {



        co.g(new vc_2<VpnState>() {
            @Override
            public void b(VpnState vpnState) {
                switch (vpnState) {
                    case IDLE:

                        Log.e("pol_zb1","success: ");
                        break;
                    case CONNECTING_VPN:
                    case CONNECTING_CREDENTIALS:
                    case CONNECTING_PERMISSIONS:
                        Log.e("pol_zb5","success: ");
                        break;
                    case CONNECTED:
                        Permission_Screen.this.startService(new Intent(
                                Permission_Screen.this.getBaseContext(),
                                VPNService.class));
                        break;


                }
            }

            @Override
            public void a(yo error) {
                //Handle error
                Log.e("pol_zb7","success: "+error.getMessage());
            }
        });
    }


    /**
     * VPN setup runs only if vpnEnabled is 1 and the "isvpnconnected" preference is false (false
     * when unset), so a connection saved on an earlier run skips it. The setup is started before
     * the button is wired, and its results arrive through callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_screen);
        if(AppConfig.vpnEnabled==1){
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isvpnconnected", false)) {
                initVpnSdk();

                prepareVpn();


            }
        }
        grantButton = findViewById(R.id.grant_per);

        grantButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The next screen is Skip_Screen if showSkipScreen is 1, otherwise
                // Main_Start_Screen if showStartScreen is 1, otherwise OptionActivity. Each branch
                // calls finish so that back does not return here, and the same chain repeats in
                // onRequestPermissionsResult.
                if (isPermissionGranted(Permission_Screen.this)) {
                    if(AppConfig.showSkipScreen==1) {

                        Intent intent = new Intent(Permission_Screen.this, Skip_Screen.class);
                        startActivity(intent);
                        Permission_Screen.this.finish();
                    }else {
                        if(AppConfig.showStartScreen==1) {

                            Intent intent = new Intent(Permission_Screen.this, Main_Start_Screen.class);
                            startActivity(intent);
                            Permission_Screen.this.finish();
                        }
                        else{
                            Intent intent = new Intent(Permission_Screen.this, OptionActivity.class);
                            startActivity(intent);
                            Permission_Screen.this.finish();

                        }
                    }

                } else {
                    // Without all three permissions, the click only asks for them, and navigation
                    // waits for the result callback.
                    requestAppPermissions(Permission_Screen.this);

                }


            }
        });


    }



    /**
     * Handles both request codes. An empty grantResults, as when the request is interrupted, does
     * nothing. Results are read by index 0 to 2 in the order the array was requested: camera, read
     * contacts, write contacts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if (grantResults.length > 0) {

            // Code 101 (below API 30): a denial shows a toast and leaves the user here to tap the
            // button again.
            if (requestCode == 101) {
                boolean cameraGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readContactsGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean writeContactsGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                if (cameraGranted && readContactsGranted && writeContactsGranted) {
                    if(AppConfig.showSkipScreen==1) {

                        startActivity(new Intent(Permission_Screen.this, Skip_Screen.class));
                        Permission_Screen.this.finish();
                    }else {
                        if(AppConfig.showStartScreen==1) {

                            startActivity(new Intent(Permission_Screen.this, Main_Start_Screen.class));
                            Permission_Screen.this.finish();
                        }
                        else{
                            startActivity(new Intent(Permission_Screen.this, OptionActivity.class));
                            Permission_Screen.this.finish();
                        }
                    }

                } else {
                    Toast.makeText(Permission_Screen.this, "Allow Permission to use App features!!", Toast.LENGTH_SHORT).show();
                }
            }


            // Code 1000 (API 30 and up): a denial opens the dialog that points to app settings
            // instead of showing the toast.
            if (requestCode == 1000) {
                boolean cameraGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readContactsGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean writeContactsGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                if (cameraGranted &&  readContactsGranted && writeContactsGranted) {
                    if(AppConfig.showSkipScreen==1) {

                        startActivity(new Intent(Permission_Screen.this, Skip_Screen.class));
                        Permission_Screen.this.finish();
                    }else {


                        if(AppConfig.showStartScreen==1) {
                            startActivity(new Intent(Permission_Screen.this, Main_Start_Screen.class));
                            Permission_Screen.this.finish();
                        }
                        else{
                            startActivity(new Intent(Permission_Screen.this, OptionActivity.class));
                            Permission_Screen.this.finish();
                        }
                    }
                } else {
                    PermissionDialogHelper.showPermissionDialog(Permission_Screen.this);
                }
            }


        }


    }

    /**
     * Builds the dialog shown after a denial under request code 1000 and opens the app's settings
     * page from it.
     */
    public static class PermissionDialogHelper {
        public static void cancelAndOpenSettings(Activity activity, DialogInterface dialog, int which) {
            // The dialog is cancelled before the settings screen opens, so it is gone when the
            // user comes back.
            dialog.cancel();
            openAppSettings(activity);
        }
        public static void openAppSettings(Activity activity) {
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package name is written out here rather than read from the activity, so the
            // details page shown is always the one for "com.velvodor.callername".
            i.setData(Uri.fromParts("package", "com.velvodor.callername", null));
            // Request code 101 matches the permission code's number, but this result goes to
            // onActivityResult, not onRequestPermissionsResult.
            activity.startActivityForResult(i, 101);
        }
        /**
         * The positive button cancels the dialog and opens settings, and the negative button only
         * cancels it; either way this screen stays open.
         */
        public static void showPermissionDialog(Activity activity) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("Need Permissions");
            dialog.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            dialog.setPositiveButton("GO SETTINGS", (d, w) -> cancelAndOpenSettings(activity, d, w));
            dialog.setNegativeButton("Cancel", (dialog1, which) -> dialog1.cancel());
            dialog.show();
        }
    }
}
