/*
 * tenant_id and site_id are kept as nullable strings, not numbers, and each is null when absent.
 */
package com.pribevan.mvp.bean

/**
 * A tenant of the tenant list, as saved per tenant (AppBaseConfigUtils.getTenantSiteId); its name is
 * what 区县漫游 lists.
 */
class TenantListResponseData {
    var tenant_id: String? = null
    var name: String? = null
    var site_id: String? = null
}
