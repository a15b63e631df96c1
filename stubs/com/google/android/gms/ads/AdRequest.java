package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: one ad request. Test
 * devices only matter to the ad server, so the builder takes them and keeps nothing.
 */
public final class AdRequest {

    /** Given to onAdFailedToLoad when the ad unit id is missing. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    /** Fills when the ad unit id is set, and otherwise fails, telling the listener either way. */
    static boolean load(String adUnitId, AdListener listener) {
        boolean filled = adUnitId != null && adUnitId.length() > 0;
        if (listener != null) {
            if (filled) listener.onAdLoaded();
            else listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        }
        return filled;
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
