// Stand-in for the Unity Ads SDK's BiddingBaseManager (an SDK internal); no served package has it.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {
    public static void a(BiddingBaseManager manager, String token) {
    }
}
