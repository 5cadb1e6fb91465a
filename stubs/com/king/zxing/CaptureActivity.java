// Stand-in for com.king.zxing CaptureActivity, the scan screen. The camera is a device that is not here: the
// screen returns as its result the text it is given in the EXTRA_SCAN_TEXT extra (or passed to onScanResult),
// and otherwise says that no camera is available and returns nothing.
package com.king.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {
    public static final String KEY_RESULT = "SCAN_RESULT";
    /** Text that stands for what the camera would read. */
    public static final String EXTRA_SCAN_TEXT = "scan_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (text != null) {
            onScanResult(text);
            return;
        }
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("相机不可用，无法扫描");
        setContentView(tv);
    }

    public void onScanResult(String text) {
        setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, text));
        finish();
    }
}
