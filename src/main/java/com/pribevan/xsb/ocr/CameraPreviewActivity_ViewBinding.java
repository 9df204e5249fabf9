/*
 * Binds the views of the camera preview screen to the fields of the given activity, and sends taps
 * on its close button through a debouncing listener to the activity's onClick. The constructor
 * looks up each view under a root view and wires the listener. unbind reverses both and may run
 * only once per binding.
 */
package com.pribevan.xsb.ocr;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.xsb.ocr.camera.FlowLineView;

public class CameraPreviewActivity_ViewBinding implements Unbinder {
  private CameraPreviewActivity target;

  private View clickView;

  @UiThread
  public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target) {
    // The one-argument form searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraPreviewActivity_ViewBinding(final CameraPreviewActivity target, View source) {
    this.target = target;

    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    target.mFlowLineView = Utils.findRequiredViewAsType(source, R.id.autoscanner_view, "field 'mFlowLineView'", FlowLineView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cameraclose_btn, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.cameraclose_btn, "field 'mButton'", Button.class);
    // Kept so that unbind can detach the listener later.
    clickView = view;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        target.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CameraPreviewActivity target = this.target;
    // Because target is cleared just below, a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mFlowLineView = null;
    target.mButton = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
