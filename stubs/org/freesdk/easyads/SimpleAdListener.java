// Stand-in for org.freesdk.easyads SimpleAdListener: ad callbacks, each doing nothing unless overridden.
package org.freesdk.easyads;

import org.freesdk.easyads.base.IAd;

public class SimpleAdListener {
    public void onCreate(IAd ad) { }

    public void onLoadFail(IAd ad) { }

    public void onShow(IAd ad) { }

    public void onClose(IAd ad) { }

    public void onDislike(IAd ad, String message) { }

    public void onRenderSuccess(IAd ad) { }

    public void onRenderFail(IAd ad) { }
}
