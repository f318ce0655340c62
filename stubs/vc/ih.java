// Stand-in for the private VPN SDK: hands out a transport factory.
package vc;

public class ih {
    public static qn a() {
        return new qn();
    }
}
