// Stand-in for the ads SDK's AdSize: only the banner size that the project asks for.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * This constant has no size here, unlike the SDK's.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
