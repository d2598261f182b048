// Stand-in for KS (com.kwad.sdk.api): video play settings of a feed ad (the placeholder has no video).
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
