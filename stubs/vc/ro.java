// Stand-in for the private VPN SDK: the user that a login gives.
package vc;

public class ro {
}
