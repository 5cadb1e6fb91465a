// Stand-in for org.freesdk.easyads IAd: a loaded ad.
package org.freesdk.easyads.base;

public interface IAd {
    boolean isReady();

    void show();

    void destroy();
}
