package com.pribevan.xsb_mine.request;

/**
 * The face SDK's device description (ZIMFacade.getMetaInfos), sent as it is with a verify request.
 */
public class MetaInfo {
}
