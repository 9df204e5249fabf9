/*
 * Passes the audit bar's chosen action, as a string key, to whoever listens.
 */
package com.tormenix.xsb_richEditText.widget

/** The action a moderator picked on the audit bar, as its key (forum_audit_type_pass, ...). */
interface ForumAuditCallback {
    fun onClicked(type: String)
}
