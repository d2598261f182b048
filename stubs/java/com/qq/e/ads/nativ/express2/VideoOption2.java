// Stand-in for GDT (com.qq.e): video options of express ads.
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {
    final AutoPlayPolicy autoPlayPolicy;
    final boolean autoPlayMuted;
    final boolean detailPageMuted;

    VideoOption2(Builder builder) {
        autoPlayPolicy = builder.autoPlayPolicy;
        autoPlayMuted = builder.autoPlayMuted;
        detailPageMuted = builder.detailPageMuted;
    }

    public enum AutoPlayPolicy {
        WIFI
    }

    public static class Builder {
        private AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.WIFI;
        private boolean autoPlayMuted;
        private boolean detailPageMuted;

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            detailPageMuted = muted;
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2(this);
        }
    }
}
