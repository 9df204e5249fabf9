package com.torsadex.familyeducation.response;

import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;

/**
 * One block of the study page.
 */
public class GetStudyListResponse extends TorsaDexBaseItemBean {
}
