/*
 * records stays null, not empty, when the response omits it.
 */
package com.pribevan.mvp.bean

/**
 * One page of forms (questionnaires) of the MVP module's Api: its rows.
 */
class FormPage {
    var records: MutableList<FormDataList>? = null
}
