/*
 * auditPassTime is kept as a raw string, not a parsed date.
 */
package com.pribevan.mvp.bean

/** A favourited form (questionnaire) of the favourites list: its title and approval time. */
class FormDataList {
    var title: String? = null
    var auditPassTime: String? = null
}
