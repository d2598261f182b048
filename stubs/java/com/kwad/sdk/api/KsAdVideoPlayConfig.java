// Stand-in for KS (com.kwad.sdk.api): video play settings of a feed ad (the placeholder has no video).
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    final boolean videoSoundEnable;
    final boolean dataFlowAutoStart;

    KsAdVideoPlayConfig(Builder builder) {
        videoSoundEnable = builder.videoSoundEnable;
        dataFlowAutoStart = builder.dataFlowAutoStart;
    }

    public static class Builder {
        private boolean videoSoundEnable = true;
        private boolean dataFlowAutoStart;

        public Builder videoSoundEnable(boolean enable) {
            videoSoundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(this);
        }
    }
}
