// Stand-in for org.freesdk.easyads InterstitialAdOption (a Java bean).
package org.freesdk.easyads.option;

import org.freesdk.easyads.SimpleAdListener;

public class InterstitialAdOption extends AdOption<SimpleAdListener> {
}
