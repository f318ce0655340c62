// Stand-in for the private VPN SDK: its error.
package vc;

public class yo extends Exception {
    public yo(String message) {
        super(message);
    }
}
