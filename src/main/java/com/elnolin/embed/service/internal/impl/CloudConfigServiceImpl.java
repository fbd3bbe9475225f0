/*
 * Implements the cloud service interface as a set of blocking HTTP POST calls, one per method, to
 * endpoints built from a base URL supplied by the Platform. Nearly every method follows the same
 * path: it skips the call and returns a default when the Platform has no call device id, otherwise
 * it fills a snake_case parameter map, passes it through ApiBaseParamUtil.getBaseParams with an
 * app secret and the Platform's parameter map, posts it with OkHttpUtils, and parses the reply as
 * a ResultMap in which code 1 means success. The three injected fields are shared by all methods
 * and are never reassigned after construction. Failures are handled in one of three ways,
 * depending on the method: rethrown as BizException, printed or logged and turned into a default
 * return value, or silently swallowed.
 */
package com.elnolin.embed.service.internal.impl;

import android.app.Application;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.cloud.bo.ResultMap;
import com.elnolin.eatery.vo.ConfigInfo;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.message.bo.MessageVoAll;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.share.R;
import com.elnolin.embed.util.ApiBaseParamUtil;
import com.elnolin.embed.util.OkHttpUtils;
import com.elnolin.message.bo.CloudMessage;
import com.elnolin.message.bo.MessageVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CloudConfigServiceImpl implements ICloudConfigService {

    /**
     * Supplies the base URLs (getApiRoot and getuApiRoot), the call device id that gates every
     * request except getHitPrice, the shared parameter map, and, for some methods, the app secret
     * and entity id.
     */
    private Platform platform;

    /**
     * Passed to each OkHttpUtils.post call and used to look up localized error texts through
     * R.string.
     */
    private Application application;

    /**
     * Parses every reply. Methods that pass ResultMap.class get Jackson's untyped binding, so the
     * data is a List, Map or boxed number. Methods that pass a TypeReference get a typed payload.
     */
    private ObjectMapper objectMapper;

    private static final String GET_SEAT_CODE_LIST_PATH = "%s/dpush/v1/get_seat_code_list";
    private static final String UPLOAD_SEAT_CODE_PATH = "%s/dpush/v1/upload_seat_code";
    private static final String SET_CONFIG_LIST_PATH = "%s/config/v1/set_config_val";
    private static final String GET_CONFIG_LIST_PATH = "%s/config/v1/get_config_list";
    private static final String UPLOAD_SETTINGS_PATH = "%s/dpush/v1/upload_settings";//消息订阅设置
    private static final String GET_SETTINGS_LIST_PATH = "%s/dpush/v1/get_settings_list";//获取消息订阅设置
    private static final String GET_MESSAGE_ID_PATH = "%s/dpush/v1/get_message_by_id";//根据id获取消息
    private static final String UPDATE_MESSAGE_PATH = "%s/dpush/v1/update_message";//更新消息
    private static final String GET_MESSAGE_LIST_PATH = "%s/dpush/v1/get_message_list";//获取消息列表
    private static final String GET_COUNT_MESSAGE_PATH = "%s/dpush/v1/count_message";//获取条数
    private static final String GET_COUNT_ALL_MESSAGE_PATH = "%s/dpush/v1/count_all_message";//获取全部非接单消息条数
    private static final String UPLOAD_MESSAGE_PATH = "%s/dpush/v1/upload_message";//上优推消息
    private static final String REJECT_ALL_MESSAGE_PATH = "%s/dpush/v1/rejected_message_by_business_id";//批量拒绝消息
    private static final String GET_LOCK_MESSAGE_PATH = "%s/dpush/v1/lock_message";//lock_message
    private static final String UPDATE_MESSAGE_AUTO_PROCESS_PATH = "%s/dpush/v1/update_message_auto_process";//update_message_auto_process
    private static final String GET_ORDER_BY_ORDER_ID_PATH = "%s/getOrder/v1/get_order_by_order_id";//getOrderByOrderId
    private static final String GET_REJECTED_ORDER_PATH = "%s/order/v1/rejected_order";//getRejectedOrder
    private static final String UPDATE_SUB_MESSAGE_STATUS_PATH = "%s/dpush/v1/update_sub_message_status";//updateSubMessageStatus
    private static final String GET_CONFIG_INFO_PATH = "%s/newwisdom/v1/get_part_set_info";//获取加盟店信息


    /**
     * Stores the collaborators without checking them. A null Platform surfaces later as a
     * NullPointerException from isDeviceIDNull on the first call.
     */
    public CloudConfigServiceImpl(Application application, Platform platform, ObjectMapper objectMapper) {
        this.application = application;
        this.platform = platform;
        this.objectMapper = objectMapper;
    }

    /**
     * Sends the seat codes to add and the ones to remove as two strings, exactly as given. It
     * returns false without a request when there is no device id, and returns true only on code 1.
     * On a non-1 code, the BizException carrying the server message is thrown inside the try, so
     * the catch below wraps it again in a new BizException with the same message. That catch also
     * turns any network or parse failure into a BizException.
     */
    @Override
    public boolean cloudUploadSeatCode(String entityId, String deviceId, int type, String upCode, String delCode, String appSecret) {
        boolean result = false;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(UPLOAD_SEAT_CODE_PATH, platform.getApiRoot());

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("entity_id", entityId);
                paramsMap.put("device_id", deviceId);
                paramsMap.put("type", String.valueOf(type));
                paramsMap.put("up_code_list", upCode);
                paramsMap.put("del_code_list", delCode);
                // getBaseParams returns a new map that replaces the local one. Only that returned
                // map is posted, so fields added after this line would not be sent.
                paramsMap = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), paramsMap);

                String retMsg = OkHttpUtils.post(URL, paramsMap, application);
                // A null response body leaves result false with no exception, unlike a non-1 code,
                // which throws.
                if (retMsg != null) {
                    ResultMap resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = true;
                        } else {
                            throw new BizException(resultTask.getMessage());
                        }
                    }
                }
            } catch (Throwable throwable) {
                throw new BizException(throwable.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns the seat code list from the reply's data, or null when there is no device id, no
     * response, or a non-1 code. Any exception, including a cast or parse failure, becomes a
     * BizException with the localized "get seat failed" text instead of the original message.
     */
    @Override
    public List<String> getSeatCodeList(String entityId, String deviceId, String appSecret) {
        List<String> result = null;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(GET_SEAT_CODE_LIST_PATH, platform.getApiRoot());

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("entity_id", entityId);
                paramsMap.put("device_id", deviceId);
                paramsMap = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), paramsMap);

                String retMsg = OkHttpUtils.post(URL, paramsMap, application);
                if (retMsg != null) {
                    ResultMap resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            // Because the reply is bound through ResultMap.class, data is
                            // Jackson's untyped List. The unchecked cast does not check the
                            // element types.
                            result = (List<String>) resultTask.getData();
                        }
                    }
                }
            } catch (Exception e) {
                throw new BizException(application.getString(R.string.exception_get_seat_failed));
            }
        }
        return result;
    }


    /**
     * Writes one config value under the given code. Every failure is printed and swallowed, so
     * callers only see false. False covers a missing device id, a null reply, a non-1 code and an
     * exception alike.
     */
    @Override
    public boolean setConfig(String entityId, String code, String value, String appSecret) {
        boolean result = false;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(SET_CONFIG_LIST_PATH, platform.getApiRoot());

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("entity_id", entityId);
                paramsMap.put("code", code);
                paramsMap.put("value", value);
                paramsMap = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), paramsMap);

                String retMsg = OkHttpUtils.post(URL, paramsMap, application);
                if (retMsg != null) {
                    ResultMap resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = true;
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Sends the requested codes as a single "code_list" string and returns the data map on code 1.
     * It returns null when there is no device id, no reply or a non-1 code. Exceptions become a
     * BizException with the localized "get config failed" text.
     */
    @Override
    public Map<String, String> getConfigList(String entityId, String code, String appSecret) {
        Map<String, String> result = null;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(GET_CONFIG_LIST_PATH, platform.getApiRoot());

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("entity_id", entityId);
                paramsMap.put("code_list", code);
                paramsMap = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), paramsMap);

                String retMsg = OkHttpUtils.post(URL, paramsMap, application);
                if (retMsg != null) {
                    ResultMap<Map<String,String> > resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = resultTask.getData();
                        }
                    }
                }
            } catch (Exception e) {
                throw new BizException(application.getString(R.string.exception_get_config_failed));
            }
        }
        return result;
    }


    /**
     * Posts one subscription setting for a message group. The int flag is sent as its decimal
     * string, so 1 becomes "1". Errors are printed and yield false.
     */
    @Override
    public boolean uploadSettings(String entity_id, String device_id, String message_group, int is_valid, String appSecret) {
        boolean result = false;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(UPLOAD_SETTINGS_PATH, platform.getApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("entity_id", entity_id);
                params.put("device_id", device_id);
                params.put("message_group", message_group);
                params.put("is_valid", String.valueOf(is_valid));
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    ResultMap resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = true;
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads the device's subscription settings as a map, following the same null-on-failure and
     * localized BizException pattern as getConfigList.
     */
    @Override
    public Map<String, String> getSettingsList(String entity_id, String device_id, String appSecret) {
        Map<String, String> result = null;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(GET_SETTINGS_LIST_PATH, platform.getApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("entity_id", entity_id);
                params.put("device_id", device_id);
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    ResultMap<Map<String, String> > resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = resultTask.getData();
                        }
                    }
                }
            } catch (Exception e) {
                throw new BizException(application.getString(R.string.exception_get_receive_failed));
            }
        }
        return result;
    }
    /**
     * Uses a TypeReference so that data is bound straight to CloudMessage rather than to a generic
     * map. It returns null on a missing device id, no reply or a non-1 code, and throws a
     * BizException with the localized "get message failed" text on any exception.
     */
    @Override
    public CloudMessage getMessageById(String entity_id, String id, String appSecret) {
        CloudMessage result = null;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(GET_MESSAGE_ID_PATH, platform.getApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("entity_id", entity_id);
                params.put("id", id);
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    ResultMap<CloudMessage> resultTask = objectMapper.readValue(retMsg, new TypeReference<ResultMap<CloudMessage>>(){});
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = resultTask.getData();
                        }
                    }
                }
            } catch (Exception e) {
                throw new BizException(application.getString(R.string.exception_get_message_failed));
            }
        }
        return result;
    }
    /**
     * Reports a message's new status along with the result text, modifier and business id. This
     * variant posts to the getuApiRoot base and never throws: failures are logged under the tag
     * "test" and return false. updateMessageThrowEx sends the same fields to the getApiRoot base
     * and raises exceptions instead.
     */
    @Override
    public boolean updateMessage(String entity_id, String id, String deviceId, int status, String result_message, String modify_user, String business_id, String appSecret) {
        boolean result = false;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(UPDATE_MESSAGE_PATH, platform.getuApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("entity_id", entity_id);
                params.put("id", id);
                params.put("device_id", deviceId);
                params.put("status", String.valueOf(status));
                params.put("result_message", result_message);
                params.put("modify_user", modify_user);
                params.put("business_id", business_id);
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    // Logs the raw reply with the message id before parsing, so a reply that fails
                    // to parse still appears in the log.
                    Log.i("test", "id=" + id + " / result=" + retMsg);
                    ResultMap resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {
                Log.i("test", e.getMessage());
            }
        }
        return result;
    }
    /**
     * Same request fields as updateMessage, but built on getApiRoot. A non-1 code throws a
     * BizException with the server message, which the catch below rewraps with the same text.
     * Network and parse errors also become BizException. It returns false without throwing only
     * when there is no device id or no reply.
     */
    @Override
    public boolean updateMessageThrowEx(String entity_id, String id, String deviceId, int status, String result_message, String modify_user, String business_id, String appSecret) {
        boolean result = false;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(UPDATE_MESSAGE_PATH, platform.getApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("entity_id", entity_id);
                params.put("id", id);
                params.put("device_id", deviceId);
                params.put("status", String.valueOf(status));
                params.put("result_message", result_message);
                params.put("modify_user", modify_user);
                params.put("business_id", business_id);
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    Log.i("test", "id=" + id + " / result=" + retMsg);
                    ResultMap resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = true;
                        } else {
                            throw new BizException(resultTask.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                throw new BizException(e.getMessage());
            }
        }
        return result;
    }
    /**
     * Returns a status number instead of a boolean. 0 means code 1. The values 1 to 4 correspond
     * to the four error codes checked below, in order. 5 is the starting value, and it is kept
     * when there is no device id, no reply, an unmatched error code, or any exception, including a
     * null error code, which fails in equals and is swallowed by the empty catch.
     */
    @Override
    public int lockMessage(String entity_id, String message_id, String device_id, String mac, String appSecret) {
        int result = 5;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(GET_LOCK_MESSAGE_PATH, platform.getApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("entity_id", entity_id);
                params.put("message_id", message_id);
                params.put("device_id", device_id);
                params.put("mac", mac);
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    ResultMap resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = 0;
                        } else if (resultTask.getErrorCode().equals("DPUSH_1002")) {
                            result = 1;
                        } else if (resultTask.getErrorCode().equals("DPUSH_1005")) {
                            result = 2;
                        } else if (resultTask.getErrorCode().equals("DPUSH_1006")) {
                            result = 3;
                        } else if (resultTask.getErrorCode().equals("DPUSH_1007")) {
                            result = 4;
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        return result;
    }
    /**
     * Returns a MessageVoAll holding the reply's record field and a typed List of MessageVo as
     * data, for one page at the given status and start time. It returns null for a missing device
     * id, no reply, an unparsable reply or any exception.
     */
    @Override
    public MessageVoAll getMessageList(String entityId, String deviceId, int status, int startTime, int pageIndex, String appSecret) {
        MessageVoAll messageVoAll = null;
        if(!isDeviceIDNull()){
            // Created before the request so it can be filled and returned directly on success.
            // Every other path resets it or returns null.
            messageVoAll = new MessageVoAll();
            try {
                String URL = String.format(GET_MESSAGE_LIST_PATH, platform.getuApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("entity_id", entityId);
                params.put("device_id", deviceId);
                params.put("status", String.valueOf(status));
                params.put("start_time", String.valueOf(startTime));
                params.put("page_index", String.valueOf(pageIndex));
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    ResultMap<List<MessageVo>> resultTask = objectMapper.readValue(retMsg, new TypeReference<ResultMap<List<MessageVo>>>(){});
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            messageVoAll.setRecord(resultTask.getRecord());
                            messageVoAll.setData(resultTask.getData());
                            return messageVoAll;
                        } else {
                            // Builds a message of the form "<localized text>:<server message>".
                            // The catch just below also catches this BizException, so a non-1 code
                            // ends in a null return rather than reaching the caller.
                            throw new BizException(String.format("%s:%s", application.getString(R.string.exception_get_messagelist_failed), resultTask.getMessage()));
                        }
                    }
                }
            } catch (Exception e) {
                return null;
            }
            // no response or no parsable result
            messageVoAll = null;
        }
        return messageVoAll;
    }
    /**
     * Fetches an order, typed through TypeReference into Order. Every failure, including
     * exceptions, is swallowed by the empty catch and returns null, so callers cannot tell a
     * missing order from a network error.
     */
    @Override
    public Order getOrderByOrderId(String entity_id, String order_id, String appSecret) {
        Order result = null;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(GET_ORDER_BY_ORDER_ID_PATH, platform.getApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("entity_id", entity_id);
                params.put("order_id", order_id);
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    ResultMap<Order> resultTask = objectMapper.readValue(retMsg, new TypeReference<ResultMap<Order>>(){});
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = resultTask.getData();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        return result;
    }
    /**
     * Posts a waiting order and instance id to the rejected-order endpoint. It returns true on
     * code 1 and false only when there is no device id or no reply. A non-1 code or any exception
     * becomes a BizException carrying the server or exception message.
     */
    @Override
    public boolean getRejectedOrder(String entity_id, String waiting_order_id, String waiting_instance_id, String appSecret) {
        boolean result = false;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(GET_REJECTED_ORDER_PATH, platform.getApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("entity_id", entity_id);
                params.put("waiting_order_id", waiting_order_id);
                params.put("waiting_instance_id", waiting_instance_id);
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    ResultMap resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = true;
                        } else {
                            throw new BizException(resultTask.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                throw new BizException(e.getMessage());
            }
        }

        return result;
    }
    /**
     * Returns the message count from the data field, or 0 when there is no device id, no reply, a
     * non-1 code, or any exception. Exceptions include null data failing to unbox and data that is
     * not an Integer failing the cast.
     */
    @Override
    public int getCountMessage(String entityId, String deviceId, int status, int startTime, String appSecret) {
        int result = 0;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(GET_COUNT_MESSAGE_PATH, platform.getuApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("entity_id", entityId);
                params.put("device_id", deviceId);
                params.put("status", String.valueOf(status));
                params.put("start_time", String.valueOf(startTime));
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    ResultMap resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = (Integer) resultTask.getData();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        return result;
    }
    /**
     * Returns the reply's data as a raw Map, as produced by Jackson's untyped binding, so its keys
     * and value types are whatever the server sent. Any failure yields null through the empty
     * catch.
     */
    @Override
    public Map getCountAllMessage(String entityId, String deviceId, int startTime, String appSecret) {
        Map result = null;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(GET_COUNT_ALL_MESSAGE_PATH, platform.getuApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("entity_id", entityId);
                params.put("device_id", deviceId);
                params.put("start_time", String.valueOf(startTime));
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    ResultMap resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = (Map) resultTask.getData();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        return result;
    }
    /**
     * This overload has no message id and posts to getApiRoot using the short field names ty,
     * e_id, tl, cot, b_id, s_id and sc. Only the JSON parse sits inside a try, so a parse failure
     * is printed and returns false. Anything thrown while building the parameters or during the
     * post propagates to the caller unwrapped.
     */
    @Override
    public boolean uploadMessage(int type, String entity_id, String title, String content, String business_id, String shop_id, String seat_code, String appSecret) {
        boolean result = false;
        if(!isDeviceIDNull()){
            String URL = String.format(UPLOAD_MESSAGE_PATH, platform.getApiRoot());
            Map<String, String> params = new HashMap<>();
            params.put("ty", String.valueOf(type));
            params.put("e_id", entity_id);
            params.put("tl", title);
            params.put("cot", content);
            params.put("b_id", business_id);
            params.put("s_id", shop_id);
            params.put("sc", seat_code);
            params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
            String retMsg = OkHttpUtils.post(URL, params, application);
            if (retMsg != null) {
                ResultMap resultTask = null;
                try {
                    resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resultTask != null) {
                    if (resultTask.getCode() == 1) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds an "id" field and posts to the getuApiRoot base instead. A non-1 code throws a
     * RuntimeException with the server message. The catch turns that, and every other failure,
     * into a BizException with the same message. It returns false without throwing only for a
     * missing device id or a null reply.
     */
    @Override
    public boolean uploadMessage(int type, String entity_id, String title, String content, String business_id, String id, String shop_id, String seat_code, String appSecret) {
        boolean result = false;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(UPLOAD_MESSAGE_PATH, platform.getuApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("ty", String.valueOf(type));
                params.put("e_id", entity_id);
                params.put("tl", title);
                params.put("cot", content);
                params.put("b_id", business_id);
                params.put("s_id", shop_id);
                params.put("sc", seat_code);
                params.put("id", id);
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                // Logs the full message content under the tag "upload" before the request is sent.
                Log.i("upload", content);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    ResultMap resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = true;
                        } else {
                            throw new RuntimeException(resultTask.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                throw new BizException(e.getMessage());
            }
        }
        return result;
    }

    /**
     * Rejects every message tied to one business id for the device. It returns true on code 1 and
     * false otherwise, with all exceptions swallowed.
     */
    @Override
    public boolean rejectAllMessageByBid(String entity_id, String b_id, String device_id, String appSecret) {
        boolean result = false;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(REJECT_ALL_MESSAGE_PATH, platform.getuApiRoot());
                Map<String, String> params = new HashMap<>();
                params.put("entity_id", entity_id);
                params.put("business_id", b_id);
                params.put("device_id", device_id);
                params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
                String retMsg = OkHttpUtils.post(URL, params, application);
                if (retMsg != null) {
                    ResultMap resultTask = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * The gate used by every network method except getHitPrice. It checks only for null, so an
     * empty device id still lets requests through.
     */
    private boolean isDeviceIDNull(){
        return platform.getCallDeviceId() == null;
    }

    /**
     * Unlike the methods above, this one takes no app secret argument and uses
     * platform.getAppSecret. A non-1 code or any failure surfaces as a BizException. It returns
     * false only for a missing device id or a null reply.
     */
    @Override
    public boolean updateSubMessageStatus(String entityId, String messageId, String deviceId) {
        boolean isOk = false;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(UPDATE_SUB_MESSAGE_STATUS_PATH, platform.getApiRoot());

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("entity_id", entityId);
                paramsMap.put("sub_message_id", messageId);
                paramsMap.put("device_id", deviceId);
                paramsMap = ApiBaseParamUtil.getBaseParams(platform.getAppSecret(),platform.getApiParamMap(), paramsMap);
                String retMsg = OkHttpUtils.post(URL, paramsMap, application);
                if (retMsg != null) {
                    ResultMap resultMap = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultMap != null) {
                        if (resultMap.getCode() == 1) {
                            isOk = true;
                        } else {
                            throw new BizException(resultMap.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                throw new BizException(e.getMessage());
            }
        }
        return isOk;
    }

    /**
     * Same shape as updateSubMessageStatus, but sends message_id to the auto-process endpoint. It
     * also logs how long the blocking post took, measured around the single OkHttpUtils.post call.
     */
    @Override
    public boolean updateMessageAutoProcess(String entityId, String messageId, String deviceId) {
        boolean isOk = false;
        if(!isDeviceIDNull()){
            try {
                String URL = String.format(UPDATE_MESSAGE_AUTO_PROCESS_PATH, platform.getApiRoot());

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("entity_id", entityId);
                paramsMap.put("message_id", messageId);
                paramsMap.put("device_id", deviceId);
                paramsMap = ApiBaseParamUtil.getBaseParams(platform.getAppSecret(),platform.getApiParamMap(), paramsMap);
                long start = System.currentTimeMillis();
                String retMsg = OkHttpUtils.post(URL, paramsMap, application);
                long end = System.currentTimeMillis();
                // The value is the wall-clock difference in milliseconds. For example, a start of
                // 1000 and an end of 1350 logs "time----350ms".
                Log.i("updateMessageAutoProcess", "time----" +(end - start) + "ms");
                if (retMsg != null) {
                    ResultMap resultMap = objectMapper.readValue(retMsg, ResultMap.class);
                    if (resultMap != null) {
                        if (resultMap.getCode() == 1) {
                            isOk = true;
                        } else {
                            throw new BizException(resultMap.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                throw new BizException(e.getMessage());
            }
        }
        return isOk;
    }

    /**
     * Takes every input from the Platform: the entity id and the app secret. It returns the typed
     * ConfigInfo on code 1. A non-1 code or any exception becomes a BizException. It returns null
     * without a request when there is no device id.
     */
    @Override
    public ConfigInfo getConfigInfo() {
        ConfigInfo result = null;
        if (!isDeviceIDNull()) {
            try {
                //请求参数
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("entity_id", platform.getEntityId());
                paramsMap = ApiBaseParamUtil.getBaseParams(platform.getAppSecret(),platform.getApiParamMap(), paramsMap);

                //接口地址
                String URL = String.format(GET_CONFIG_INFO_PATH, platform.getApiRoot());
                //请求结果
                String retMsg = OkHttpUtils.post(URL, paramsMap, application);
                // A blank reply, such as empty or whitespace-only, is skipped here and leads to a
                // null return, whereas most other methods test only for null.
                if (StringUtils.isNotBlank(retMsg)) {
                    ResultMap<ConfigInfo> resultTask = objectMapper
                            .readValue(retMsg, new TypeReference<ResultMap<ConfigInfo>>() {
                            });
                    if (resultTask != null) {
                        if (resultTask.getCode() == 1) {
                            result = resultTask.getData();
                        } else {
                            throw new BizException(resultTask.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                throw new BizException(e.getMessage());
            }
        }
        return result;
    }

    /**
     * Unlike every other method here, this one does not check the device id, so it always posts.
     * The menu id map is serialized to a JSON string and sent as a single "menu_ids" field next to
     * the suit menu id.
     */
    @Override
    public double getHitPrice(String entityId, Map<String, Integer> menuIds, String suitMenuId) {
        double result = 0D;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("entity_id", entityId);
        paramsMap.put("suit_menu_id", suitMenuId);
        try {
            // writeValueAsString can throw JsonProcessingException, which the first catch below
            // turns into a BizException. Any other failure goes to the second catch.
            paramsMap.put("menu_ids", objectMapper.writeValueAsString(menuIds));
            String URL = String.format("%s/menu_hit/v1/sum_menu_price", platform.getApiRoot());
            paramsMap = ApiBaseParamUtil.getBaseParams(platform.getAppSecret(), platform.getApiParamMap(), paramsMap);

            String retMsg = OkHttpUtils.post(URL, paramsMap, application);
            // A blank reply leaves the result at 0.0 without an exception, so callers cannot tell
            // it from a zero price.
            if (StringUtils.isNotBlank(retMsg)) {
                ResultMap<Double> resultTask = objectMapper
                        .readValue(retMsg, new TypeReference<ResultMap<Double>>() {
                        });
                // On success the server's number is divided by 100. For example, data 1250.0
                // becomes 12.5. A non-1 code throws a BizException with the server message, which
                // the generic catch rewraps with the same text.
                if (resultTask.getCode() == 1) {
                    // price is returned in cents
                    result = resultTask.getData() / 100D;
                } else {
                    throw new BizException(resultTask.getMessage());
                }
            }

        } catch (JsonProcessingException e) {
            throw new BizException(e.getMessage());
        } catch (Exception e) {
            throw new BizException(e.getMessage());
        }

        return result;
    }

}
