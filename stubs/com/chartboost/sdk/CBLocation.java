package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK, which no registry here serves: the places where an app shows
 * its ads.
 */
public final class CBLocation {

    public static final String LOCATION_DEFAULT = "Default";

    private CBLocation() {
    }
}
