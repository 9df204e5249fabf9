package com.pribevan.community.response;

/** The answer of an address-list request of the community video submit page; its success alone is read. */
public class SubmitCommunityAddressResponse {
}
