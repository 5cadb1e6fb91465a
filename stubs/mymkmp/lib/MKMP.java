// Stands in for the maker's mymkmp.lib.MKMP entry point: gives the API of the in-process server replacement.
package mymkmp.lib;

import mymkmp.lib.net.Api;

public final class MKMP {
    public static final MKMP instance = new MKMP();
    private final Api api = new Api();

    public static MKMP getInstance() {
        return instance;
    }

    public Api api() {
        return api;
    }

    /** No ad network here. */
    public boolean canShowAd() {
        return false;
    }

    /** No ad network to initialise. */
    public void initEasyAds() {
    }
}
