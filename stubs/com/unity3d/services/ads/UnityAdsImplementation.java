// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public class UnityAdsImplementation {
    public static void a(IUnityAdsTokenListener listener) {
    }
}
