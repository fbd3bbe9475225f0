/*
 * Maps any failure of a remote call to one BizValidateException carrying a user-facing message.
 * Business exceptions keep their own message, and known technical exception types get a localized
 * text resolved through the Application. Anything else gets a generic text followed by the
 * exception's own message.
 */
package com.elnolin.embed.service.client.json;

import android.app.Application;
import android.os.NetworkOnMainThreadException;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.BizValidateException;
import com.elnolin.embed.remote.R;

import java.io.IOException;

/**
 * 远程方法调用的异常统一处理
 */
public class RemoteExceptionHandler {

    /**
     * Returns rather than throws, so callers write "throw processException(...)". The original
     * exception is kept as the cause in every case.
     */
    public static BizValidateException processException(Throwable ex, Application application) {
        String msg;
        // A BizException is also rewrapped, so callers always receive BizValidateException.
        if (ex instanceof BizException
                || ex instanceof BizValidateException) { // 业务异常
            msg = ex.getMessage();
        } else if (ex instanceof NullPointerException) {
            msg = application.getString(R.string.remote_null_point);
        } else if (ex instanceof JsonParseException) {
            msg = application.getString(R.string.remote_parsejson_wrong);
        } else if (ex instanceof IOException && !(ex instanceof JsonMappingException)) {
            msg = application.getString(R.string.remote_IO_wrong);
        } else if (ex instanceof IllegalArgumentException) {
            msg = application.getString(R.string.remote_params_wrong);
        } else if (ex instanceof ArithmeticException) {
            msg = application.getString(R.string.remote_cacultedata_wrong);
        } else if (ex instanceof JsonMappingException) {
            msg = application.getString(R.string.remote_json_program_wrong);
        } else if (ex instanceof NetworkOnMainThreadException) {
            msg = application.getString(R.string.remote_network_run_mainthread);
        } else { // 非业务异常
            // If the exception has no message, string concatenation appends the text "null" to the
            // generic message.
            msg = application.getString(R.string.remote_unknown_wrong) + ex.getMessage();
        }
        return new BizValidateException(msg, ex);
    }
}
