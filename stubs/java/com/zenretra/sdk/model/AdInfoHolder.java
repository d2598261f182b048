// Stand-in for the zenretra ad SDK (com.zenretra.sdk): a placement config entry.
package com.zenretra.sdk.model;

public class AdInfoHolder {
    public AdInfo adInfo;
}
