/*
 * Butter Knife binding for SubordinateFragment. It fills the optional view stub, finds the
 * required edit button and attaches a debounced listener that forwards clicks to onClick. The
 * listener brackets each click with instrumentation enter and exit calls.
 */
package com.pribevan.subordinate.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsFragment_ViewBinding;

public class SubordinateFragment_ViewBinding extends NewsFragment_ViewBinding {
  private SubordinateFragment target;

  private View imbEditTabView;

  @UiThread
  public SubordinateFragment_ViewBinding(final SubordinateFragment target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookup, so the field is null when the layout lacks the stub.
    target.vs_secondLocalTabFragment = Utils.findOptionalViewAsType(source, R.id.vs_secondLocalTabFragment, "field 'vs_secondLocalTabFragment'", ViewStub.class);
    imbEditTabView = Utils.findRequiredView(source, R.id.imb_editTab, "method 'onClick'");
    imbEditTabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
  }

  @Override
  public void unbind() {
    SubordinateFragment target = this.target;
    // A second unbind call throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vs_secondLocalTabFragment = null;

    // Removing the listener drops the button's reference to the fragment held by the anonymous
    // class.
    imbEditTabView.setOnClickListener(null);
    imbEditTabView = null;

    super.unbind();
  }
}
