/*
 * Declares the scanner's server call for the network layer: the request carries the scanned text,
 * and the task yields an RT wrapping the response.
 */
package com.pribevan.scanner.api;

import com.core.network.BaseTask;
import com.pribevan.scanner.bean.GetScannerResultResultRequest;
import com.pribevan.scanner.bean.GetScannerResultResultResponse;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;

public interface XSBScannerApi {
    /**
     * The server resolves a scanned text into the text to handle.
     */
    @POST("scan/result")
    BaseTask<RT<GetScannerResultResultResponse>> getScannerResult(GetScannerResultResultRequest request);
}
