package com.pribevan.xsb_core_net.basebean;

import java.io.Serializable;

/**
 * Base of the response beans (the "data" part of an RT envelope).
 */
public class BaseResponse implements Serializable {
}
