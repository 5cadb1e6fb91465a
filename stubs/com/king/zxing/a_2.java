// Stand-in for com.king.zxing scan util (obfuscated name a_2): the scanned text in a scan screen's result.
package com.king.zxing;

import android.content.Intent;

public class a_2 {
    public static String n(Intent data) {
        return data == null ? null : data.getStringExtra(CaptureActivity.KEY_RESULT);
    }
}
