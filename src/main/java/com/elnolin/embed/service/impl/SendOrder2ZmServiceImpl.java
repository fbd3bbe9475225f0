/*
 * Posts signed requests to the platform API for a blacklist record, a customer-register lookup and
 * the bill list of an order, and reads the replies with the shared ObjectMapper. The other
 * interface methods have empty bodies or return null or false. Each request goes through the same
 * steps: build the parameter map, merge it over the platform's API parameters to compute a sign,
 * add that sign to the parameter map, post, then parse. The first two calls return null on any
 * Throwable. The order lookup returns null unless the reply is non-blank and successful.
 */
package com.elnolin.embed.service.impl;

import android.app.Application;

import com.ralsalor.sdk.sign.SignGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.card.bo.CustomerRegisterResult;
import com.elnolin.card.bo.NewCustomerRegister;
import com.elnolin.docking.bo.WaitingMessage;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.service.ISendOrder2ZmService;
import com.elnolin.embed.service.orderpo.R;
import com.elnolin.embed.util.MobileUtils;
import com.elnolin.embed.util.OkHttpUtils;
import com.elnolin.mobile.task.cloud.vo.ApiResult;
import com.elnolin.task.bo.BlackTask;
import com.elnolin.task.bo.NetPayRecordDetail;
import com.elnolin.task.bo.PayDetailVo;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SendOrder2ZmServiceImpl implements ISendOrder2ZmService {

    /**
     * The platform API root replaces %s directly, with no separator added, so the path already
     * starts with '/'.
     */
    private static final String BLACKLIST_PATH = "%s/black_list/v1/create";
    private static final String CUSTOMERREGISTER_PATH = "%s/member/v1/queryInfoByCustomerRegisterId";
    private Application application;
    private Platform platform;
    private ObjectMapper objectMapper;

    public SendOrder2ZmServiceImpl(Application application, Platform platform, ObjectMapper objectMapper) {
        this.application = application;
        this.objectMapper = objectMapper;
        this.platform = platform;
    }


    @Override
    public void sendOrderInfo2ZmWithOrderId(WaitingMessage wm) {

    }

    @Override
    public boolean sendOrderInfo2ZmWithTotalPayId(String totalPayId, boolean isSendedOrderInfo, Short orderStatus, WaitingMessage waitingMessage) {
        return false;
    }

    @Override
    public String getSendOrderInfo2ZmWithOrderId(WaitingMessage waitingMessage) {
        return null;
    }

    @Override
    public void sendOrderInfo2ZmWithContent(String totalPayAllData, String waitingMessageData) {

    }

    @Override
    public boolean sendInstanceProcessInfo(String customerRegisterId, List<String> names, Short operType) {
        return false;
    }


    /**
     * The whole response body is mapped to BlackTask. Any Throwable, including network, signing or
     * JSON errors, is printed and swallowed, so callers get null.
     */
    @Override
    public BlackTask getBlackCall(String mobile, String untionId, String customerRegisterId, String entityId) {

        BlackTask blackTask = null;
        try {
            String URL = String.format(BLACKLIST_PATH, platform.getApiRoot());
            Map<String, String> paramsMap = new HashMap<String, String>();

            paramsMap.put("mobile", mobile);
            paramsMap.put("untionId", untionId);
            paramsMap.put("customerRegisterId", customerRegisterId);
            paramsMap.put("entityId", entityId);

            // The request values are put after the platform parameters, so on a key clash the
            // request value is the one signed. The sign is computed before it is added to
            // paramsMap, so it never covers itself. The platform parameters are passed separately
            // to postWithSign.
            Map<String, String> signParamsMap = new HashMap<String, String>();
            signParamsMap.putAll(platform.getApiParamMap());
            signParamsMap.putAll(paramsMap);
            paramsMap.put("sign", SignGenerator.client("YOUR_APP_SECRET", signParamsMap));
            String result = MobileUtils.postWithSign(URL, platform.getApiParamMap(), paramsMap, application);
            blackTask = objectMapper.readValue(result, BlackTask.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return blackTask;
    }

    /**
     * Returns the thirdPartyId of the register data, held in a variable named mobile, only when
     * the reply code is exactly 1. If code is 1 but data is null, the resulting
     * NullPointerException is caught and null is returned.
     */
    @Override
    public String getCustomerRegisterApi(String customerRegisterId) {
        String mobile = null;

        try {

            String URL = String.format(CUSTOMERREGISTER_PATH, platform.getApiRoot());
            Map<String, String> paramsMap = new HashMap<String, String>();

            paramsMap.put("customerRegisterId", customerRegisterId);

            Map<String, String> signParamsMap = new HashMap<String, String>();
            signParamsMap.putAll(platform.getApiParamMap());
            signParamsMap.putAll(paramsMap);
            paramsMap.put("sign", SignGenerator.client("YOUR_APP_SECRET", signParamsMap));
            String result = MobileUtils.postWithSign(URL, platform.getApiParamMap(), paramsMap, application);
            CustomerRegisterResult customerRegisterResult = objectMapper.readValue(result, CustomerRegisterResult.class);
            if (null != customerRegisterResult && customerRegisterResult.getCode() == 1) {
                NewCustomerRegister newCustomerRegister = customerRegisterResult.getData();
                mobile = newCustomerRegister.getThirdPartyId();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mobile;
    }

    @Override
    public NetPayRecordDetail getNetPayResult(Date startTime, int pageIndex, int pageSize) {
        return null;
    }

    @Override
    public PayDetailVo getPayDetailVoByTradeId(String entityId, String tradeId) {
        return null;
    }

    /**
     * Only entity_id, order_id and the sign are posted. The platform parameters take part in the
     * sign but are not added to the map. A BizException from getApiResult is not caught and
     * reaches the caller. Blank replies, unsuccessful replies and list parse errors give null.
     */
    @Override
    public List<PayDetailVo> getPayDetailVoByOrderId(String entityId, String orderId) {
        Map<String, String> paramMap = new HashMap();
        paramMap.put("entity_id", entityId);
        paramMap.put("order_id", orderId);
        this.processSignParams(paramMap);
        String url = String.format("%s%s", this.platform.getApiRoot(), "/bill/v1/get_bill_list_by_order_id");
        String data = OkHttpUtils.post(url, paramMap, this.application);
        if (StringUtils.isNotBlank(data)) {
            ApiResult result = this.getApiResult(data);
            if (result != null && result.isSuccess()) {
                try {
                    // The envelope's data field holds JSON text, so it is parsed a second time.
                    // The anonymous TypeReference keeps the List element type, so Jackson builds
                    // PayDetailVo objects rather than maps.
                    return objectMapper.readValue(result.getData(), new TypeReference<List<PayDetailVo>>() {
                    });
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Mutates the caller's map by adding "sign". The sign covers the platform API parameters
     * overlaid with paramMap, keyed with the platform's app secret. Call it after every other
     * parameter is in place, or later additions go unsigned.
     */
    private void processSignParams(Map<String, String> paramMap) {
        Map<String, String> signParamMap = new HashMap();
        signParamMap.putAll(this.platform.getApiParamMap());
        signParamMap.putAll(paramMap);
        paramMap.put("sign", SignGenerator.client(this.platform.getAppSecret(), signParamMap));
    }

    /**
     * Copies only the fields present in the reply, so absent ones keep the defaults of a new
     * ApiResult. Text that is not a JSON object, or a code or errorCode that cannot be read as an
     * int, raises JSONException, rethrown as a BizException with a localized message.
     */
    private ApiResult getApiResult(String data) {
        ApiResult result = new ApiResult();

        try {
            JSONObject json = new JSONObject(data);
            if (json.has("code")) {
                result.setCode(json.getInt("code"));
            }

            if (json.has("errorCode")) {
                result.setErrorCode(json.getInt("errorCode"));
            }

            if (json.has("data")) {
                result.setData(json.getString("data"));
            }

            if (json.has("message")) {
                result.setMessage(json.getString("message"));
            }

            return result;
        } catch (JSONException e) {
            throw new BizException(this.application.getString(R.string.analyze_json_data_error), e);
        }
    }
}
