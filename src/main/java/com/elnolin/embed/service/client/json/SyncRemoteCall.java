/*
 * Calls the sync path of the server and returns the reply as text. The URL is built from the
 * platform's server root, the method code, the operator user id, an MD5 form of the key and the
 * sync password. Each call still requires a non-blank, well-formed server IP first. POST values
 * are JSON-encoded one by one, while GET values are passed as they are. The single-object helpers
 * use the key "d".
 */
package com.elnolin.embed.service.client.json;

import android.app.Application;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.BizValidateException;
import com.elnolin.embed.remote.R;
import com.elnolin.embed.service.client.ISyncRemoteCall;
import com.elnolin.embed.service.client.Param;
import com.elnolin.embed.util.MD5;
import com.elnolin.embed.util.MobileUtils;
import com.elnolin.embed.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SyncRemoteCall implements ISyncRemoteCall {

    private final static String DATA = "d";

    /**
     * Placeholders in order: server root, method code, user id, encoded key, sync password.
     */
    private static final String URL = "%s/.sync?m=%s&uId=%s&key=%s&p=%s";

    private Application application;

    private Platform platform;

    private ObjectMapper objectMapper;

    public SyncRemoteCall(Application application,
                          Platform platform,
                          ObjectMapper objectMapper) {
        this.application = application;
        this.platform = platform;
        this.objectMapper = objectMapper;
    }


    /**
     * The key is passed through MD5.encode before it goes into the URL, unlike RemoteCall and
     * PrintRemoteCall, which send it as stored.
     */
    @Override
    public String callParamsByPost(String method, Param... params) {
        // check ip
        if (StringUtils.isBlank(platform.getServerIp())) {
            // The IP must be set and valid even though the URL takes its host part from
            // getServerRoot. Blank is tested first so it gets its own message.
            throw new BizValidateException(application.getString(R.string.remote_IP_blank));
        }

        // check ip format
        if (!ValidateUtil.isValidIP(platform.getServerIp())) {
            throw new BizValidateException(application.getString(R.string.remote_IP_format_wrong));
        }

        // 完整地址
        final String url = String.format(URL,
                platform.getServerRoot(),
                method,
                platform.getOpUserId(),
                MD5.encode(platform.getKey(), application),
                platform.getSyncPassword());

        // 拼接参数
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Null or empty varargs leave the map empty, and the request is still sent.
        if (params != null && params.length > 0) {
            for (Param p : params) {
                try {
                    // Integer 5 becomes "5" and null becomes "null". A repeated key overwrites the
                    // earlier value.
                    paramsMap.put(p.getKey(), objectMapper.writeValueAsString(p.getValue()));
                } catch (JsonProcessingException e) {
                    throw new BizException(application.getString(R.string.remote_convert_json_wrong), e);
                }
            }
        }

        // 发送请求
        return MobileUtils.post(url, paramsMap, application);
    }

    @Override
    public String callByPost(String method, Object param) {
        if (param != null) {
            // A null param sends no "d" entry instead of "d" with the value "null".
            return callParamsByPost(method, new Param(DATA, param));
        } else {
            return callParamsByPost(method);
        }
    }

    @Override
    public String callParamsByGet(String method, Param... params) {
        // check ip
        if (StringUtils.isBlank(platform.getServerIp())) {
            throw new BizValidateException(application.getString(R.string.remote_IP_blank));
        }

        // check ip format
        if (!ValidateUtil.isValidIP(platform.getServerIp())) {
            throw new BizValidateException(application.getString(R.string.remote_IP_format_wrong));
        }

        // 完整地址
        final String url = String.format(URL,
                platform.getServerRoot(),
                method,
                platform.getOpUserId(),
                MD5.encode(platform.getKey(), application),
                platform.getSyncPassword());

        // 拼接参数
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        if (params != null && params.length > 0) {
            for (Param p : params) {
                // Raw values, not JSON, so MobileUtils.get decides how each becomes query text.
                paramsMap.put(p.getKey(), p.getValue());
            }
        }

        // 发送请求
        return MobileUtils.get(url, paramsMap, application);
    }

    @Override
    public String callByGet(String method, Object param) {
        if (param != null) {
            // Same wrapping rule as callByPost, applied to the GET path.
            return callParamsByGet(method, new Param(DATA, param));
        } else {
            return callParamsByGet(method);
        }
    }
}
