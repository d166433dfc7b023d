package com.u3x.scan.scan_plugin.utils;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.HashMap;
import java.util.Map;

/** Turns a scan result into the map sent on the decodeEvent channel. */
public class ScanResultConverter {
    public static Map<String, Object> convert(HmsScan scan) {
        Map<String, Object> map = new HashMap<>();
        map.put("originalValue", scan.getOriginalValue());
        map.put("scanType", scan.getScanType());
        return map;
    }
}
