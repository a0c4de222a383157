// Stand-in for the cloud server (not the real cloud): an error reply {success:false, errorCode, errorMsg}.
package com.tuya.smart.cloud;

public class CloudError extends Exception {
    private final String code;

    public CloudError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String code() {
        return code;
    }
}
