// Stand-in for org.freesdk.easyads FeedAdOption (a Java bean).
package org.freesdk.easyads.option;

import org.freesdk.easyads.SimpleAdListener;

public class FeedAdOption extends AdOption<SimpleAdListener> {
    private int width;

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
}
