/*
 * Declares a contract whose calls are mostly keyed by an entity id and a shop id. It covers
 * uploading and listing seat codes, reading and writing settings and config as string maps, and
 * creating, paging, counting, locking and updating messages. Order lookups and rejections sit
 * alongside these. Writes report a boolean, while reads return lists, maps or message value
 * objects.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.vo.ConfigInfo;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.message.bo.MessageVoAll;
import com.elnolin.message.bo.CloudMessage;

import java.util.List;
import java.util.Map;

public interface ICloudConfigService {

    /**
     * Reports success as a boolean; the int flag travels alongside the code, user id and seat id.
     */
    public boolean cloudUploadSeatCode (String entityId,
                                        String shopId,
                                        int flag,
                                        String code,
                                        String userId,
                                        String seatId);
    public List<String> getSeatCodeList(String entityId, String shopId, String status);
    public Map<String, String> getSettingsList(String entityId, String shopId, String type);
    public boolean uploadSettings(String entityId, String shopId, String type, int status, String value);
    /**
     * These two uploadMessage overloads differ only by the trailing cashier argument, so an
     * implementing class must provide both.
     */
    public boolean uploadMessage(int messageType, String entityId, String shopId, String orderId, String title, String message, String customerId, String rand);

    public boolean uploadMessage(int messageType, String entityId, String shopId, String orderId, String title, String message, String customerId, String rand, String cashier);

    /**
     * Takes the same eight parameters as updateMessageThrowEx, including both an int message type
     * and a free-form update type string.
     */
    public boolean updateMessage(String entityId,
                                 String shopId,
                                 String clientId,
                                 int messageType,
                                 String updateType,
                                 String title,
                                 String content,
                                 String orderId);

    /**
     * Paging is given as a start position plus a page size rather than a page number, and the lock
     * time is passed as a string.
     */
    public MessageVoAll getMessageList(String entityId, String shopId, int messageType, int fromPosition, int pageSize, String lockTime);

    /**
     * Returns an int rather than a boolean, so the result can carry more than plain success or
     * failure.
     */
    public int lockMessage(String entityId, String shopId, String clientId, String messageId, String deviceId);

    public boolean updateMessageThrowEx(String entityId,
                                        String shopId,
                                        String clientId,
                                        int messageType,
                                        String updateType,
                                        String title,
                                        String content,
                                        String orderId);

    public boolean updateSubMessageStatus(String entityId, String shopId, String clientId);

    /**
     * Returns a raw Map, so the compiler checks no key or value types and callers must cast what
     * they read.
     */
    public Map getCountAllMessage(String entityId, String shopId, int messageTypes, String status);

    public int getCountMessage (String entityId,
                                String shopId,
                                int messageType,
                                int fromPosition,
                                String status);

    /**
     * Config comes back as a string-to-string map, while setConfig writes a single key and value.
     */
    public Map<String, String> getConfigList(String entityId, String shopId, String networkCode);

    public boolean setConfig(String entityId, String shopId, String key, String value);


    public Order getOrderByOrderId(String entityId, String orderId, String ping);

    public boolean getRejectedOrder (String entityId, String shopId, String orderId, String reason);

    public CloudMessage getMessageById(String clientId, String shopId, String messageId);

    public boolean rejectAllMessageByBid (String clientId, String shopId, String messageId, String bid);

    public boolean updateMessageAutoProcess(String clientId, String shopId, String messageId);

    public ConfigInfo getConfigInfo();

    /**
     * Lacks the public modifier the other members carry, which changes nothing because interface
     * methods are implicitly public; the map pairs string keys with Integer values.
     */
    double getHitPrice(String entity, Map<String, Integer> map, String spid);
}
