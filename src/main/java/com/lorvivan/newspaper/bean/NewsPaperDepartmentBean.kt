package com.lorvivan.newspaper.bean

/** One department (page) of a newspaper edition: its id and name. */
class NewsPaperDepartmentBean {
    var id: Int = 0
    var name: String? = null
}
