// Generated form of the view binding of res/layout/loginregister_item_third_account.xml.
package com.pribevan.xsb.loginregister.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pribevan.xsb.loginregister.R;

/**
 * Holds the sixteen views of loginregister_item_third_account: the LinearLayout root plus fifteen
 * children. bind finds the children by id, and the fields never change after construction.
 */
public final class LoginregisterItemThirdAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * article, comment and point sit beside tvArticle, tvComment and tvPoint. All six are TextViews
   * found by separate ids, so each pair must keep distinct ids in the layout.
   */
  @NonNull
  public final TextView article;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ImageView flag;

  /**
   * The five icon fields come from iv_dingding, iv_phone, iv_qq, iv_wechat and iv_weibo. bind
   * fails if any of them is absent, so the layout must keep all five even where a row hides some.
   */
  @NonNull
  public final ImageView ivDingding;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final ImageView ivWeibo;

  @NonNull
  public final TextView loginState;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView tvArticle;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvPoint;

  private LoginregisterItemThirdAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView article, @NonNull TextView comment, @NonNull ImageView flag, @NonNull ImageView ivDingding, @NonNull ImageView ivPhone, @NonNull ImageView ivQq, @NonNull ImageView ivWechat, @NonNull ImageView ivWeibo, @NonNull TextView loginState, @NonNull TextView nickName, @NonNull ImageView pic, @NonNull TextView point, @NonNull TextView tvArticle, @NonNull TextView tvComment, @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.article = article;
    this.comment = comment;
    this.flag = flag;
    this.ivDingding = ivDingding;
    this.ivPhone = ivPhone;
    this.ivQq = ivQq;
    this.ivWechat = ivWechat;
    this.ivWeibo = ivWeibo;
    this.loginState = loginState;
    this.nickName = nickName;
    this.pic = pic;
    this.point = point;
    this.tvArticle = tvArticle;
    this.tvComment = tvComment;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes do not become LayoutParams until a
   * container adds it.
   */
  @NonNull
  public static LoginregisterItemThirdAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must not be null, because the root is passed to
   * parent.addView.
   */
  @NonNull
  public static LoginregisterItemThirdAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the binding wraps the item's own root and never the parent. The
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.loginregister_item_third_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the fifteen ids in constructor order and stops at the first one missing. A binding is
   * made only when all of them are found.
   */
  @NonNull
  public static LoginregisterItemThirdAccountBinding bind(@NonNull View rootView) {
    // id outlives the labeled block, so the failure path knows which lookup broke out of it.
    int id;
    missingId: {
      id = R.id.article;
      TextView article = rootView.findViewById(id);
      if (article == null) {
        break missingId;
      }
      id = R.id.comment;
      TextView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }
      id = R.id.flag;
      ImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }
      id = R.id.iv_dingding;
      ImageView ivDingding = rootView.findViewById(id);
      if (ivDingding == null) {
        break missingId;
      }
      id = R.id.iv_phone;
      ImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }
      id = R.id.iv_qq;
      ImageView ivQq = rootView.findViewById(id);
      if (ivQq == null) {
        break missingId;
      }
      id = R.id.iv_wechat;
      ImageView ivWechat = rootView.findViewById(id);
      if (ivWechat == null) {
        break missingId;
      }
      id = R.id.iv_weibo;
      ImageView ivWeibo = rootView.findViewById(id);
      if (ivWeibo == null) {
        break missingId;
      }
      id = R.id.login_state;
      TextView loginState = rootView.findViewById(id);
      if (loginState == null) {
        break missingId;
      }
      id = R.id.nickName;
      TextView nickName = rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }
      id = R.id.pic;
      ImageView pic = rootView.findViewById(id);
      if (pic == null) {
        break missingId;
      }
      id = R.id.point;
      TextView point = rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }
      id = R.id.tv_article;
      TextView tvArticle = rootView.findViewById(id);
      if (tvArticle == null) {
        break missingId;
      }
      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }
      id = R.id.tv_point;
      TextView tvPoint = rootView.findViewById(id);
      if (tvPoint == null) {
        break missingId;
      }
      // The cast needs the item's top view to be a LinearLayout. Any other type throws
      // ClassCastException here, not the NullPointerException below.
      return new LoginregisterItemThirdAccountBinding((LinearLayout) rootView, article, comment, flag, ivDingding, ivPhone, ivQq, ivWechat, ivWeibo, loginState, nickName, pic, point, tvArticle, tvComment, tvPoint);
    }
    // Example: a layout without tv_point passes fourteen lookups and breaks at the last. The
    // message then ends with the resource name for R.id.tv_point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
