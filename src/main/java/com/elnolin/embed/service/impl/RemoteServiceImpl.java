/*
 * Asks a cloud endpoint which server root to use for a given entity id. It builds a URL from the
 * entity id and a key from KeyUtils, posts it through MobileUtils with a 5000 timeout, parses the
 * JSON reply into an AssignResult and returns its server root. Parse and read failures become a
 * BizException with a localized message. A reply whose code is not 1 becomes a BizException
 * carrying the reply's own message.
 */
package com.elnolin.embed.service.impl;

import android.app.Application;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.orderpo.AssignResult;
import com.elnolin.embed.orderpo.IRemoteService;
import com.elnolin.embed.service.orderpo.R;
import com.elnolin.embed.util.KeyUtils;
import com.elnolin.embed.util.MobileUtils;

import java.io.IOException;

/**
 * 云端服务调用接口
 * 
 * <pre>
 * 1、自动分配无源卡信息服务
 * </pre>
 * 
 */
public class RemoteServiceImpl implements IRemoteService {

    private Application application;

    private Platform platform;

    private ObjectMapper objectMapper;

    /** 分配硬件终端host地址 */
    private static final String ASSIGN_CARD_SERVICE_BY_ENTITYID_URL = "%s/AssignPadServer?eId=%s&key=%s&type=2";

    /**
     * Passed as the timeout argument to MobileUtils.post for the assignment request.
     */
    private static final int ASSIGN_TIME = 5000;

    public RemoteServiceImpl(Application application, final Platform platform, final ObjectMapper objectMapper) {
        this.application = application;
        this.platform = platform;
        this.objectMapper = objectMapper;
    }

    @Override
    public String assignCardServiceByEntityId(String entityId) {

        // The key is derived from the entity id, so the id and key sent in the query always belong
        // together.
        String key = KeyUtils.generatorKey(entityId, application);
        String url = String.format(ASSIGN_CARD_SERVICE_BY_ENTITYID_URL, "http://cluster.example", entityId, key);
        String source = MobileUtils.post(url, null, ASSIGN_TIME, application);
        AssignResult assignResult = null;

        try {

            // Catch order matters: in Jackson, JsonParseException and JsonMappingException both
            // extend IOException. They must be caught before the general IOException to keep their
            // own messages.
            assignResult = objectMapper.readValue(source, AssignResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.analyze_json_data_error), e);

        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.analyze_json_mapping_error), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.read_data_error), e);
        }

        // Only code 1 counts as success. Any other code throws with the server's message, so the
        // server root is returned only from a code-1 reply.
        if (assignResult.getCode() != 1) {
            throw new BizException(assignResult.getMessage());
        }

        return assignResult.getServerRoot();
    }

}
