package com.huawei.hms.ml.scan;

/** Stand-in for HMS ScanKit's scan result (not served here): the decoded text and its format. */
public class HmsScan {
    private final String originalValue;
    private final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
