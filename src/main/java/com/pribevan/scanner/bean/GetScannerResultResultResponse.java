/*
 * Reply of getScannerResult; text is what the server returns for the scan.
 */
package com.pribevan.scanner.bean;

public class GetScannerResultResultResponse {
    public String text;
}
