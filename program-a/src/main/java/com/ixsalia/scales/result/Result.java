package com.ixsalia.scales.result;

/**
 * One weight reading decoded from a scale's output; each scale protocol has its own subclass.
 */
public abstract class Result {
    private final double weight;

    public Result(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }
}
