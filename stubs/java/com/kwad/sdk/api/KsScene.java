// Stand-in for KS (com.kwad.sdk.api): a request for a position id.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;

    KsScene(Builder builder) {
        posId = builder.posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /**
         * Width and adNum are dropped here; the real builder keeps them.
         */
        public Builder width(int width) {
            return this;
        }

        public Builder adNum(int adNum) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
