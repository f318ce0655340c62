// Stand-in for the private ad SDK's VPN service: a started service that does nothing more.
package com.pesonal.adsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class VPNService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
