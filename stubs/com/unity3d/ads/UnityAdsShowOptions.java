// Stand-in for com.unity3d.ads.UnityAdsShowOptions (Unity Ads SDK): the stand-in takes no options.
package com.unity3d.ads;

public class UnityAdsShowOptions {
    public UnityAdsShowOptions() {
    }
}
