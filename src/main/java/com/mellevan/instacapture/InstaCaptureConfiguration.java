/*
 * Immutable settings built through the nested Builder: the private constructor copies the
 * builder's logging flag once, and createDefault builds with logging left false.
 */
package com.mellevan.instacapture;

/**
 * The InstaCapture configuration.
 */
public class InstaCaptureConfiguration {

    final boolean logging;

    private InstaCaptureConfiguration(Builder builder) {
        logging = builder.logging;
    }

    public static InstaCaptureConfiguration createDefault() {
        return new Builder().build();
    }

    public static class Builder {

        private boolean logging;

        public InstaCaptureConfiguration build() {
            return new InstaCaptureConfiguration(this);
        }

        /**
         * Whether log messages are generated
         */
        public Builder logging(boolean logging) {
            // Returns this builder so setters can be chained before build().
            this.logging = logging;
            return this;
        }
    }
}
