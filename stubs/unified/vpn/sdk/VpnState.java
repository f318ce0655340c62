// Stand-in for the private VPN SDK: the states a VPN session reports.
package unified.vpn.sdk;

public enum VpnState {
    IDLE, CONNECTING_VPN, CONNECTING_CREDENTIALS, CONNECTING_PERMISSIONS, CONNECTED
}
