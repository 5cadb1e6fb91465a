// Stand-in for org.freesdk.easyads FullVideoAdOption (a Java bean).
package org.freesdk.easyads.option;

import org.freesdk.easyads.SimpleAdListener;

public class FullVideoAdOption extends AdOption<SimpleAdListener> {
    private boolean loadOnly;

    public boolean isLoadOnly() { return loadOnly; }
    public void setLoadOnly(boolean loadOnly) { this.loadOnly = loadOnly; }
}
