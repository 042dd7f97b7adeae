// Stand-in for Facebook Audience Network's AdSettings, an ad service not rebuilt here: it only
// keeps the test device IDs it is given.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
