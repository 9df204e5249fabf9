/*
 * The counts, hits and rtype default to 0 rather than null, so an absent number reads as zero and
 * an absent rtype as not answered. The text fields and replyinfo stay null when absent.
 */
package com.pribevan.mvp.bean

/**
 * An entry of the consultation portal: a city's counts (suggestions jynum, their reads jyhits,
 * people discussing rynum) or a suggestion of a collection with its reply.
 */
class WenJiTopListBean {
    var cid: Int? = null
    var jynum: Int = 0
    var jyhits: Int = 0
    var rynum: Int = 0
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var ptitle: String? = null
    var hits: Int = 0
    var addtime: String? = null
    /** 1: answered, replyinfo holds the answer. */
    var rtype: Int = 0
    var replyinfo: ReplyInfo? = null

    class ReplyInfo {
        var replyname: String? = null
        var content: String? = null
    }
}
