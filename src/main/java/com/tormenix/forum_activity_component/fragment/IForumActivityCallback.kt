/*
 * The editor and the editing page talk both ways: the editor turns the save button on or off, and
 * the page tells the editor when to save.
 */
package com.tormenix.forum_activity_component.fragment

/** The editing page's save button follows the editor's state. */
interface IForumActivityCallback {
    fun isSaveButtonEnable(isEnable: Boolean)
}

/** An editor of a component: save what was typed. */
interface IForumActivityFragment {
    fun onSaveEdit()
}
