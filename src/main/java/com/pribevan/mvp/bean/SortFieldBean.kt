/*
 * Names a field and sort direction, ascending unless asc is false.
 */
package com.pribevan.mvp.bean

data class SortFieldBean(val field: String = "", val asc: Boolean = true)
