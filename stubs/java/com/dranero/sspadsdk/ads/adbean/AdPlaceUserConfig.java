// Stand-in for the dranero SSP ad SDK (com.dranero.sspadsdk): the size the app asks for (px, 0 = auto).
package com.dranero.sspadsdk.ads.adbean;

public class AdPlaceUserConfig {
    private int adWidth;
    private int adHeight;

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }
}
