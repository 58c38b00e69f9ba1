/*
 * Builds providers whose signal sources tick at one shared period. The builder defaults to two
 * seconds, and withInterval replaces both period and unit. Each getSignalSource call creates a new
 * TimerRequest, which reads this factory's interval and unit.
 */
package com.ixsalia.util.message.request;

import java.util.concurrent.TimeUnit;

public class TimedRequestFactory implements SignalSourceProvider {

    public static class Builder {
        private long interval = 2;
        private TimeUnit unit = TimeUnit.SECONDS;

        public Builder(){

        }

        public Builder withInterval(long interval, TimeUnit unit) {
            this.interval = interval;
            this.unit = unit;
            return this;
        }

        public TimedRequestFactory build() {
            return new TimedRequestFactory(this);
        }
    }

    /**
     * Package-visible so that TimerRequest can read the period when it builds its stream.
     */
    final long interval;
    final TimeUnit unit;

    private TimedRequestFactory(Builder builder) {
        interval = builder.interval;
        unit = builder.unit;
    }

    @Override
    public SignalSource getSignalSource(String name) {
        return new TimerRequest(this, name);
    }
}
