// Stand-in for org.freesdk.easyads RewardAdListener: reward video callbacks.
package org.freesdk.easyads;

import org.freesdk.easyads.base.IAd;

public interface RewardAdListener {
    default void onCreate(IAd ad) { }

    default void onLoadFail(IAd ad) { }

    default void onVideoError(IAd ad) { }

    default void onRewardArrived(IAd ad) { }

    default void onSkip(IAd ad) { }
}
