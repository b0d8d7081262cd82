// Stand-in for the Zebra RFID API3 SDK's MultiLocateParams: the settings of a multi-tag locate.
package com.zebra.rfid.api3;

public class MultiLocateParams {
    public int lock_on;
    public int lock_off;
    public int lock_off_time;
    private Profile[] profiles = new Profile[0];

    public Profile[] getProfiles() { return profiles; }

    // One locate profile: the reader attributes it sets.
    public static class Profile {
        private SetAttribute[] attributes = new SetAttribute[0];

        public SetAttribute[] getAttribute() { return attributes; }
    }
}
