/* Stand-in for the Tencent UGC short-video recorder (LiteAV SDK, com.tencent.qcloud.xiaoshipin), which no
   registry serves: recording is not available, the screen says so and closes. */
package com.tencent.qcloud.xiaoshipin.videorecord;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class TCVideoRecordActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "拍摄不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
