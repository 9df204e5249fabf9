/*
 * A titled row of pictures; each RelationVoListBean in relation_vo_list is one picture with its
 * own link.
 */
package com.pribevan.xsb_mine.bean;

import java.io.Serializable;
import java.util.List;

/** A banner row of the mine page: its title, the link of its "more" and its pictures. */
public class MineRecommendItemBean implements Serializable {
    public String title;
    public String link_url;
    public List<RelationVoListBean> relation_vo_list;
}
