// Stand-in for com.yuntongxun.ecsdk.ECError (the yuntongxun IM SDK): a result code, 200 = success.
package com.yuntongxun.ecsdk;

public class ECError {
    public int errorCode;

    public ECError(int errorCode) {
        this.errorCode = errorCode;
    }
}
