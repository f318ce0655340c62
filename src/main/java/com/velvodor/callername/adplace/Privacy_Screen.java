/*
 * A terms screen that requires the agree checkbox before moving on. It routes to Permission_Screen
 * when any camera or contact permission is missing and the config asks for that screen, and
 * otherwise follows the same Skip, Start and Option chain. It carries the same VPN setup as
 * Permission_Screen: onCreate runs initVpnSdk and prepareVpn when vpnEnabled is 1 and
 * "isvpnconnected" is false. connectVpn's outcome writes that preference and
 * ADS_SplashActivity.is_connected and then calls observeVpnState. Both screens read the same
 * preference, so a success recorded here before Permission_Screen starts skips setup there.
 */
package com.velvodor.callername.adplace;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

public class Privacy_Screen extends AppCompatActivity {
    /**
     * Its checked state gates onAgreeClicked; nothing here sets it in code.
     */
    public CheckBox agreeCheckBox;
    public ImageView agreeButton;
    public TextView policyLink, contentText;
    /**
     * Target of the shake animation when the user taps agree without checking the box.
     */
    public LinearLayout checkLayout;
    /**
     * Rebuilt from AppConfig.vpnServers in connectVpn each time login is confirmed.
     */
    public ArrayList<String> serverList;
    /**
     * Null after co.f stops prepareVpn early and stops its permission callback.
     */
    public do_ vpnSession;

    /**
     * Reduces the delivered state to a boolean: true only for CONNECTED, and false for other
     * states and for errors alike.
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
     * Bound to the agree button in onCreate. With the box unchecked, it only shakes checkLayout
     * with R.anim.vibration and shows a toast, and the screen stays open.
     */
    private void onAgreeClicked(View view) {
        if (agreeCheckBox.isChecked()) {
            // Permission_Screen opens when any of the three permissions is missing and
            // showPermissionScreen is 1. If all are granted, the flow goes straight to the next screen.
            if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) && AppConfig.showPermissionScreen == 1
            ) {
                startActivity(new Intent(Privacy_Screen.this, Permission_Screen.class));
                Privacy_Screen.this.finish();
            } else {
                // The permissions are all held, or showPermissionScreen is not 1, so the usual
                // chain runs: Skip_Screen, then Main_Start_Screen, then OptionActivity, each
                // chosen by its config flag being 1.
                if (AppConfig.showSkipScreen == 1) {
                    startActivity(new Intent(Privacy_Screen.this, Skip_Screen.class));
                    Privacy_Screen.this.finish();

                } else {
                    if (AppConfig.showStartScreen == 1) {
                        startActivity(new Intent(Privacy_Screen.this, Main_Start_Screen.class));
                        Privacy_Screen.this.finish();
                    } else {
                        startActivity(new Intent(Privacy_Screen.this, OptionActivity.class));
                        Privacy_Screen.this.finish();

                    }
                }
            }
        } else {

            checkLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibration));

            Toast.makeText(this, "Please agree with terms and condition", Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * Waits for the login callback; only true builds and starts a session with tag "m_ui", three
     * transports, "hydra" preferred, one random server and two domain patterns. A false value or
     * an error leaves every flag untouched.
     */
    public void connectVpn() {

        co.c().a().e(new vc_2<Boolean>() {
            @Override
            public void b(Boolean loggedIn) {
                if (loggedIn) {
                    // "a,b,c" gives 3 entries. The random pick below uses one of them.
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
                    configBuilder.x(selectRandomServer(serverList).toString());
                    configBuilder.p(TrafficRule.b.a().b(domains));
                    final SessionConfig config = configBuilder.q();

                    vpnService.a(config, new pd() {
                        @Override
                        public void b() {
                            Privacy_Screen.this.observeVpnState();
                            // VPN has started properly
                            ADS_SplashActivity.is_connected = true;


                            // commit() reports whether the save succeeded, and that result
                            // replaces the true set above.
                            ADS_SplashActivity.is_connected = PreferenceManager.getDefaultSharedPreferences(Privacy_Screen.this).edit().putBoolean("isvpnconnected", true).commit();
                            Log.e("pol_z6", "failure: ");
                        }

                        @Override
                        public void a(yo error) {
                            // Something went wrong
                            ADS_SplashActivity.is_connected = false;

                            // Clearing the saved flag makes onCreate repeat the setup on the next
                            // launch.
                            PreferenceManager.getDefaultSharedPreferences(Privacy_Screen.this).edit().putBoolean("isvpnconnected", false).commit();
                            Privacy_Screen.this.observeVpnState();
                            Log.e("pol_z7", "failure: " + error.getMessage());
                        }
                    });


                }
            }

            // A login error is dropped without a retry.
            @Override
            public void a(yo error) {

            }
        });


    }

    // Picks a random entry
    public final <T> T selectRandomServer(List<T> serversList) {
        Random random = new Random();
        // An index from 0 to size-1; an empty list throws IllegalArgumentException here.
        int serverIndex = random.nextInt(serversList.size());

        return serversList.get(serverIndex);
    }

    // Initialize VPN SDK
    public void initVpnSdk() {


        // prepareVpn repeats this list and these calls, so onCreate runs them twice.
        List<qn> features = new ArrayList<>();
        features.add(ih.a());
        features.add(zj.a());
        features.add(zj.b());
        co.i(features, pd.a_4);

        co.h(2);

    }

    /**
     * This prepares the session and asks for VPN permission. connectVpn performs the
     * connection. A session that is already connected gets the "m_ui" call first, and
     * the reconnect happens only if that call succeeds.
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
        // When this is null, no permission request is made and connectVpn is never reached.
        vpnSession = co.f(vpnRequest);
        if (vpnSession == null) {
            return;
        }

        gc_2 vpnPermissionRequest = gc_2.a();
        co.c().a().b(vpnPermissionRequest, new vc_2<ro>() {
            @Override
            public void b(ro user) {
                // The callback runs after prepareVpn has returned, so the field is checked again.
                if (vpnSession == null) {
                    return;

                }

                checkVpnConnected(new vc_2<Boolean>() {
                    @Override
                    public void b(Boolean connected) {
                        // A connected session gets the "m_ui" call, and connectVpn follows only on
                        // its success.
                        if (connected) {


                            co.c().b().b("m_ui", new pd() {

                                @Override
                                public void b() {


                                    Privacy_Screen.this.connectVpn();
                                }

                                @Override
                                public void a(yo error) {
                                }
                            });
                        } else {
                            Privacy_Screen.this.connectVpn();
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
     * Starts VPNService only on CONNECTED; IDLE and the CONNECTING states are just logged.
     */
    public void observeVpnState() {

        co.g(new vc_2<VpnState>() {
            @Override
            public void b(VpnState vpnState) {
                switch (vpnState) {
                    case IDLE:

                        Log.e("pol_zb1", "success: ");
                        break;
                    case CONNECTING_VPN:
                    case CONNECTING_CREDENTIALS:
                    case CONNECTING_PERMISSIONS:
                        Log.e("pol_zb5", "success: ");
                        break;
                    case CONNECTED:
                        Privacy_Screen.this.startService(new Intent(
                                Privacy_Screen.this.getBaseContext(),
                                VPNService.class));
                        break;


                }
            }

            @Override
            public void a(yo error) {
                //Handle error
                Log.e("pol_zb7", "success: " + error.getMessage());
            }
        });
    }

    /**
     * VPN setup depends on vpnEnabled being 1 and the saved flag being false. The views are then
     * looked up by id, and the agree handler is attached last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_screen);
        if (AppConfig.vpnEnabled == 1) {
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isvpnconnected", false)) {
                initVpnSdk();

                prepareVpn();


            }
        }
        agreeCheckBox = findViewById(R.id.chek_1);
        agreeButton = findViewById(R.id.iagree);

        policyLink = findViewById(R.id.pri_txt);
        checkLayout = findViewById(R.id.check_lay);

        contentText = findViewById(R.id.main_content);
        getSharedPreferences("MyPrefFile1", MODE_PRIVATE).getBoolean("permission", false);
        contentText.setText(Html.fromHtml(getString(R.string.privacy_polivy), Html.FROM_HTML_MODE_COMPACT));
        // The anchor is rendered as a link, and the movement method on the next line is what makes
        // tapping it open the address.
        policyLink.setText(Html.fromHtml("<a href=\"https://privacy-policy.example/privacy.html\">Privacy Policy</a> "));
        policyLink.setMovementMethod(LinkMovementMethod.getInstance());
        agreeButton.setOnClickListener(Privacy_Screen.this::onAgreeClicked);


    }


    /**
     * An empty body ignores the back key, so the user can only leave this screen by agreeing.
     */
    @Override
    public void onBackPressed() {

    }
}
