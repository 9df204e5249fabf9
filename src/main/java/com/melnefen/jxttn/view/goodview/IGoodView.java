/*
 * These interface constants are the default like-animation settings; likeColor holds a color
 * resource id, which must be resolved before use.
 */
package com.melnefen.jxttn.view.goodview;

import com.melnefen.jxttn.djh.R;

/**
 * 描述: 点赞动画的默认参数
 */

public interface IGoodView {
    int yOffset = 60;
    int xOffset = 0;
    int floatDistance = 60;
    float startAlpha = 1.0f;
    float endAlpha = 0f;
    int animDuration = 800;
    String text = "";
    int textSize = 16;
    int likeColor = R.color.news_like_color;
}
