package com.pribevan.mvp.bean

/**
 * A tenant of the tenant list, as saved per tenant (AppBaseConfigUtils.getTenantSiteId).
 */
class TenantListResponseData {
    var tenant_id: String? = null
    var site_id: String? = null
}
