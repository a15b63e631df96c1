package com.adincube.sdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the AdinCube SDK, which no registry here serves: a banner, a plain View that loads
 * at once when the app key was given and, unless told otherwise, is destroyed when detached;
 * destroy() does it at once.
 */
public class BannerView extends View {

    private boolean loaded;
    private boolean autoDestroyOnDetach = true;

    public BannerView(Context context, AdinCube.Banner.Size size) {
        super(context);
    }

    public void setAutoDestroyOnDetach(boolean autoDestroy) {
        autoDestroyOnDetach = autoDestroy;
    }

    public void load() {
        loaded = AdinCube.hasAppKey();
    }

    public void destroy() {
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoDestroyOnDetach) destroy();
    }
}
