package com.evdavan.pay.bean;

/**
 * An Alipay result: status 9000 is paid, 6001 is cancelled by the user, any other is a failure.
 */
public class PayResult {
    /**
     * Null when the result carried no status. getCode then gives -1, which is neither success nor
     * cancel.
     */
    private Integer resultStatus;
    private String memo;
    private String result;

    public void setResultStatus(Integer resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isSuccess() {
        // The null check comes first because comparing a null Integer with an int throws when it
        // unboxes.
        return resultStatus != null && resultStatus == 9000;
    }

    public boolean isCancel() {
        return resultStatus != null && resultStatus == 6001;
    }

    public int getCode() {
        return resultStatus == null ? -1 : resultStatus;
    }

    public String getMsg() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus=" + resultStatus + ";memo=" + memo + ";result=" + result;
    }
}
