package com.yuihk.ads;

/**
 * Stands in for the ad SDK's request and its error codes.
 */
public class AdRequest {
    public enum ErrorCode {
        NO_FILL
    }
}
