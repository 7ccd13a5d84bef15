/*
 * Hands out one shared AdsManager, created lazily on the first getInstance call. The synchronized
 * helper returns the existing instance if another caller has already set it.
 */
package com.obdetra.volumeapp.core.ads;

public class AdsManager {

    private static AdsManager mSingleton;

    public static AdsManager getInstance() {
        if (mSingleton == null) {
            mSingleton = getNewInstance();
        }
        return mSingleton;
    }

    private static synchronized AdsManager getNewInstance() {
        if (mSingleton != null) {
            return mSingleton;
        }
        return new AdsManager();
    }

    public void init(){

    }



}
