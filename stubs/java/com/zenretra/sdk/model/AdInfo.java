// Stand-in for the zenretra ad SDK (com.zenretra.sdk): one placement's ad source, read from the
// placement config JSON by field name.
package com.zenretra.sdk.model;

import java.util.ArrayList;

public class AdInfo {
    public String dspType;
    public int adType;
    public String adId;
    public String appId;
    public String posId;
    public String trackingUrl;
    public boolean backupEnabled;
    public ArrayList<AdInfo> candidates = new ArrayList<>();
    public ArrayList<String> fillUrls = new ArrayList<>();
    public ArrayList<String> loadUrls = new ArrayList<>();
    public ArrayList<String> requestUrls = new ArrayList<>();
    public ArrayList<String> renderUrls = new ArrayList<>();
    public ArrayList<String> clickUrls = new ArrayList<>();
    public ArrayList<String> exposeUrls = new ArrayList<>();

    public boolean isBackupEnabled() {
        return backupEnabled;
    }

    public enum AdType {
        NOFILL(0), SUBAD(1), FIRSTAD(2);

        public final int value;

        AdType(int value) {
            this.value = value;
        }
    }
}
