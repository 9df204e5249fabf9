package com.tormenix.xsb_richEditText.fragment

import com.pribevan.community.fragment.CommunityVideoViewPagerFragment

/**
 * The circle's video tab (routes are_router_video_forum_*): the circle videos one above the other;
 * with SHOW_BACK_IMG (ForumVideoTabActivity) it shows its own back button.
 */
class ForumVideoTabFragment : CommunityVideoViewPagerFragment()
