/*
 * Declares cloud config and message calls for the cash desk: reading and setting key-value config,
 * paging messages by schedule state, updating and locking messages, and fetching and uploading
 * settings with a version number.
 */
package com.elnolin.embed.service;

import com.elnolin.embed.message.bo.MessageVoAll;
import com.elnolin.message.bo.CloudMessage;

import java.util.Map;

public interface ICashDeskCloudConfigService {
    /**
     * Takes a defaultValue alongside the application id and returns a String-to-String map.
     */
    Map<String, String> getConfigList(String applicationId, String defaultValue);

    MessageVoAll getMessageList(String shopId, String cashierId, int scheduleState, int pageIndex, int pageSize);

    CloudMessage getMessagebyId(String messageId, String shopId);

    boolean updateMessage(String shopId, String messageState, String userId, int type, String messageId, String scheduleTime);

    boolean lockMessage(String shopId, String key, String btn);

    boolean setConfig(String key, String value, String shopId);

    Map<String, String> get_settings(String clientId, String uuid);

    boolean upload_settings(String client_id, String cashier_id, String settingId, int version);

}
