/*
 * Previews the single item passed in the intent instead of a whole album. loadAlbum is overridden
 * to do nothing, so the parent's onCreate binds the collection but never queries. The parent's
 * onCreate reads the item first, and this onCreate then wraps it in a one-element list for
 * setItems. The other overrides only add instrumentation around the parent's lifecycle and input
 * calls.
 */
package com.selrovel.xsb.imagepicker.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Collections;

/**
 * 相册选择器的预览模式下图片或视频预览页面
 */
@NBSInstrumented
public class AlbumPreviewFromUriActivity extends AlbumPreviewActivity {


    /**
     * Left empty, so the parent's onCreate starts no query and onAlbumMediaLoad is never triggered
     * from here.
     */
    @Override
    public void loadAlbum() {
    }

    @Override
    public String getItemPath() {
        // The item is null when the launching intent carried no item extra.
        if (item == null) {
            return null;
        }
        return item.getPath();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);


        // Runs after super.onCreate, which has read item from the intent. setItems then fills the
        // pager and records the initial position.
        setItems(Collections.singletonList(item));
        singleItemMode = true;
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
