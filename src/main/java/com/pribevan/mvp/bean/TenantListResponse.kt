/*
 * tenant_list stays null when the response lacks it, which differs from an empty list.
 */
package com.pribevan.mvp.bean

/**
 * The tenant list (tenant/list): the tenants linked with the app's tenant, which the settings offer
 * to roam between (区县漫游).
 */
class TenantListResponse {
    var tenant_list: List<TenantListResponseData>? = null
}
