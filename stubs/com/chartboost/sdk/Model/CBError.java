package com.chartboost.sdk.Model;

/**
 * Stand-in for the Chartboost SDK, which no registry here serves: why a request failed.
 */
public final class CBError {

    public enum CBImpressionError {
        /** Caching was asked for without an app id and signature. */
        SESSION_NOT_STARTED
    }

    /** Nothing records clicks here, so no click fails. */
    public enum CBClickError {
    }

    private CBError() {
    }
}
