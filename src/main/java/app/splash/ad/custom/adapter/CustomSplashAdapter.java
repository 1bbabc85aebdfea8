package app.splash.ad.custom.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import app.splash.common.callback.BaseAdapter;

/**
 * A network's splash ad: shown into a container, it reports through its event listener until
 * the ad is dismissed.
 */
public abstract class CustomSplashAdapter extends BaseAdapter {

    protected SplashEventListener impressionListener;

    /** Puts the ad into the container. */
    public abstract void show(Activity activity, ViewGroup container);

    public final void internalShow(Activity activity, ViewGroup container, SplashEventListener listener) {
        this.impressionListener = listener;
        show(activity, container);
    }

    public void cleanImpressionListener() {
        impressionListener = null;
    }
}
