/*
 * Copies two entries of the raw result map into fields; a missing key leaves its field null.
 */
package com.norrilia.app.xlyz.gui;

import java.util.Map;

/**
 * 支付宝 payV2 的结果：resultStatus（9000 为成功）、memo。
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null too.
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
