package com.pribevan.mvp.request

/**
 * The unread message count response (Api); its fields come in with the code that reads them.
 */
class UnReadMessageResponse
