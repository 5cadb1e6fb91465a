// Stand-in for the shared settings of org.freesdk.easyads ad options (a Java bean).
package org.freesdk.easyads.option;

public class AdOption<L> {
    private L listener;
    private boolean vertical;
    private boolean forceShow;
    private boolean ignoreLimit;
    private long loadTimeoutMillis;
    private Object loadingMask;

    public L getListener() { return listener; }
    public void setListener(L listener) { this.listener = listener; }
    public boolean isVertical() { return vertical; }
    public void setVertical(boolean vertical) { this.vertical = vertical; }
    public boolean isForceShow() { return forceShow; }
    public void setForceShow(boolean forceShow) { this.forceShow = forceShow; }
    public boolean isIgnoreLimit() { return ignoreLimit; }
    public void setIgnoreLimit(boolean ignoreLimit) { this.ignoreLimit = ignoreLimit; }
    public long getLoadTimeoutMillis() { return loadTimeoutMillis; }
    public void setLoadTimeoutMillis(long loadTimeoutMillis) { this.loadTimeoutMillis = loadTimeoutMillis; }
    /** The app's loading dialog shown while the ad loads. */
    public Object getLoadingMask() { return loadingMask; }
    public void setLoadingMask(Object loadingMask) { this.loadingMask = loadingMask; }
}
