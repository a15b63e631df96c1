package com.adincube.sdk;

/**
 * Stand-in for the AdinCube SDK, which no registry here serves: told when a rewarded video has
 * been watched to its end.
 */
public interface AdinCubeRewardedEventListener {

    void onAdCompleted();
}
