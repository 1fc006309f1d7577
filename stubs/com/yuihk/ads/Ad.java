package com.yuihk.ads;

/**
 * Stands in for the ad SDK's ad, which the listener callbacks pass along.
 */
public interface Ad {
}
