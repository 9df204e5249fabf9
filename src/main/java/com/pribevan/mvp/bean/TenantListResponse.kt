package com.pribevan.mvp.bean

/**
 * Body of a response or request of the MVP module's Api; its fields come in with the code that reads them.
 */
class TenantListResponse
