// Stand-in for org.freesdk.easyads RewardAdOption (a Java bean).
package org.freesdk.easyads.option;

import org.freesdk.easyads.RewardAdListener;

public class RewardAdOption extends AdOption<RewardAdListener> {
}
