// Stand-in for the private VPN SDK: hands out two transport factories.
package vc;

public class zj {
    public static qn a() {
        return new qn();
    }

    public static qn b() {
        return new qn();
    }
}
