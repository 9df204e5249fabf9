/*
 * Plain data block; TorsaDexBaseAdapter reads type together with which payload field is non-null
 * to choose a row.
 */
package com.torsadex.widgetadapter.bean;

import java.util.List;

/**
 * One block of the study page: type "banner" (bannerData), "poster" (posterBean), "completeData"
 * (a section that also asks to complete the user's data) or a course section (data).
 */
public class TorsaDexBaseItemBean {
    public String type;
    public TorsaDexBaseGridData data;
    public List<TorsaDexBaseBanner> bannerData;
    public TorsaDexBaseBanner posterBean;
}
