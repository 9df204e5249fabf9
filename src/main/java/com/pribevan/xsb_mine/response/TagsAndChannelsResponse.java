/*
 * Categories nest two levels deep: a top tag has only a name and its children, and only a child
 * carries an id, so a chosen category is identified by its child.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

/** The categories a tip can be filed under (account/mcn/channels_tags): tags, each with sub-tags. */
public class TagsAndChannelsResponse extends BaseResponse {
    public List<TagsBean> tags;

    public static class TagsBean {
        public String tagName;
        public List<ChildrenBean> children;

        public static class ChildrenBean {
            public String id;
            public String tagName;
        }
    }
}
