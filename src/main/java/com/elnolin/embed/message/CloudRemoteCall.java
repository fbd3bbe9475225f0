/*
 * Sends named remote methods over HTTP to the platform's message endpoint, building the URL from
 * the platform's message root, entity id and key, with the method in the m parameter. POST calls
 * turn each Param value into JSON text with Jackson before handing the map to MobileUtils.post.
 * GET calls pass the raw values to MobileUtils.get. The single-object variants wrap non-null data
 * as a parameter named by DATA and otherwise send no parameters.
 */
package com.elnolin.embed.message;

import android.app.Application;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.service.client.IRemoteCall;
import com.elnolin.embed.service.client.Param;
import com.elnolin.embed.service.orderpo.R;
import com.elnolin.embed.util.MobileUtils;

import java.util.HashMap;
import java.util.Map;

public class CloudRemoteCall implements IRemoteCall {
    private final static String URL = "%s/message?m=%s&uId=%s&key=%s";
    private final static String DATA = "d";
    private Application application;
    private Platform platform;
    private ObjectMapper objectMapper;

    public CloudRemoteCall(Application application, Platform platform, ObjectMapper objectMapper) {
        this.application = application;
        this.platform = platform;
        this.objectMapper = objectMapper;
    }

    @Override
    public String validateUser(String loginId, String pas) {
        return null;
    }

    @Override
    public String callParamsByPostWithMap(String method, Map<String, Object> params) {
        // The URL is rebuilt on every call, so a change to the platform's root, entity id or key
        // takes effect on the next request.
        String url = String.format(URL, platform.getMessageRoot(), method, platform.getEntityId(), platform.getKey());
        return MobileUtils.post(url, params, application);
    }

    @Override
    public String callParamsByPost(String method, Param... param) {
        Map<String, Object> params = new HashMap<>();
        if (param != null && param.length > 0) {
            for (Param p : param) {
                try {
                    // Each value becomes its JSON string, so a String value arrives quoted; a
                    // duplicate key keeps the last value.
                    params.put(p.getKey(), objectMapper.writeValueAsString(p.getValue()));
                } catch (JsonProcessingException e) {
                    // A serialization failure aborts the whole call with a BizException carrying a
                    // localized message and the cause.
                    throw new BizException(application.getString(R.string.process_json_error), e);
                }
            }
        }
        return callParamsByPostWithMap(method, params);
    }

    @Override
    public String callByPost(String method, Object data) {
        if (data != null) {
            return callParamsByPost(method, new Param(DATA, data));
        }
        return callParamsByPost(method);
    }

    @Override
    public String callParamsByGet(String method, Param... param) {
        String url = String.format(URL, platform.getMessageRoot(), method, platform.getEntityId(), platform.getKey());
        Map<String, Object> params = new HashMap<>();
        if (param != null && param.length > 0) {
            for (Param p : param) {
                params.put(p.getKey(), p.getValue());
            }
        }
        return MobileUtils.get(url, params, application);
    }

    @Override
    public String callByGet(String method, Object data) {
        if (data != null) {
            return callParamsByGet(method, new Param(DATA, data));
        }
        return callParamsByGet(method);
    }
}
