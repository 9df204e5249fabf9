/*
 * Request for getScannerResult; text holds the scanned content.
 */
package com.pribevan.scanner.bean;

public class GetScannerResultResultRequest {
    public String text;

    public GetScannerResultResultRequest(String text) {
        this.text = text;
    }
}
