// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.unity3d.services.ads.operation.load;

import com.unity3d.ads.UnityAds;

public class LoadOperationState {
    public static void a(LoadOperationState state) {
    }

    public static void b(LoadOperationState state, UnityAds.UnityAdsLoadError error, String message) {
    }
}
