/*
 * Runs card, member and customer requests against remote HTTP endpoints, and saves some of the
 * returned records locally. Each remote method builds a URL from one of the format templates and a
 * root read from Platform, fills a parameter map and posts it through MobileUtils, either plain or
 * with a sign. It then parses the JSON reply with the shared ObjectMapper and branches on the
 * result code. Parse and read failures become BizException with localized text, and failure codes
 * go through processErrMsg. Several calls first resolve a card service root through getServerRoot,
 * which caches it in Platform and in the serverRoot field. Found cards have their KindCard and
 * Card stored through baseService.saveProtocol.
 */
package com.elnolin.embed.service.impl;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.ralsalor.sdk.sign.SignGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.card.bo.Card;
import com.elnolin.card.bo.CardClientManagerCheckPayResult;
import com.elnolin.card.bo.CardClientManagerFindCardResult;
import com.elnolin.card.bo.CardClientManagerGetCardResult;
import com.elnolin.card.bo.CardClientManagerResult;
import com.elnolin.card.bo.Customer;
import com.elnolin.card.bo.CustomerRegister;
import com.elnolin.card.bo.KindCard;
import com.elnolin.card.bo.RemoteResult;
import com.elnolin.card.vo.CancelPayVo;
import com.elnolin.card.vo.CardPayVO;
import com.elnolin.card.vo.CardResult;
import com.elnolin.card.vo.CustomerPage;
import com.elnolin.card.vo.CustomerRegisterVo;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.vo.CardDetail;
import com.elnolin.eatery.vo.CardPublishVo;
import com.elnolin.eatery.vo.CardQueryVO;
import com.elnolin.eatery.vo.CardSaveResult;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.orderpo.IRemoteService;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICardService;
import com.elnolin.embed.service.client.json.RemoteExceptionHandler;
import com.elnolin.embed.service.orderpo.R;
import com.elnolin.embed.util.MobileUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * ICardService backed by remote calls; it holds no per-call state except serverRoot, which every
 * call that resolves a root overwrites.
 */
public class CardServiceImpl implements ICardService {

    /**
     * Key passed to SignGenerator.client by both processSignParams and the inline signing in the
     * pay-status methods, so every signed request uses it.
     */
    private static final String API_SECRET = "API_SECRET_PLACEHOLDER";
    /**
     * The first %s is the cluster root and the second is the method name, e.g. root "r" with
     * "getCardByCashDesk" gives "r/card?method=getCardByCashDesk".
     */
    private static String CARD_URL = "%s/card?method=%s";
    /**
     * getCustomer formats this with the resolved card service root, while getCardCustomer formats
     * it with the zm root.
     */
    private static String CUSTORMER_URL = "%s/Customer?method=%s";
    /**
     * getHeadShotURL and getCustomerRegister format this with the zm root.
     */
    private static String HEADSHOT_URL = "%s/Card?method=%s";
    /**
     * Formatted with a root and the moneyFlowAction value; the TIMESTAMP value is fixed in the
     * template.
     */
    private static String CHECK_PAY_STATUS_URL = "%s/member/v1/decideMoneyFlow?moneyFlowAction=%s&TIMESTAMP=1";
    /**
     * This template takes only a root; the trailing "?" gets no query text here, because the
     * parameters travel in the body posted by postWithSign.
     */
    private static String GET_CHECK_PAY_STATUS_INTERVAL_URL = "%s/member/v1/decideTime?";
    /**
     * Used with the API root and an endpoint name, e.g. "getCard" gives
     * "<apiRoot>/member/v1/getCard".
     */
    private static String MEMBER_URL = "%s/member/v1/%s"; // method
    private ObjectMapper objectMapper;
    private Platform platform;
    private IRemoteService remoteService;
    private IBaseService baseService;
    /**
     * Set by getServerRoot and again by its callers; it is shared across calls on this instance
     * rather than being local to one request.
     */
    private String serverRoot;
    private Application application;

    /**
     * Only stores the collaborators; serverRoot stays null until a method that resolves it runs.
     */
    public CardServiceImpl(Application application, Platform platform, IRemoteService remoteService, IBaseService baseService,
        ObjectMapper objectMapper) {
        this.platform = platform;
        this.remoteService = remoteService;
        this.baseService = baseService;
        this.objectMapper = objectMapper;
        this.application = application;
    }

    /**
     * Sends a signed request for one card and returns its detail when the code is 1; cardId must
     * not be null, but cardEntityId and validatePassword go into the map as given, even when null.
     * On any other code processErrMsg throws, unless the message is null, in which case the method
     * returns null.
     */
    @Override
    public CardDetail getCard(String cardEntityId, String validatePassword, String cardId) {

        if (cardId == null) {
            throw new BizException(application.getString(R.string.orderpo_carid_blank));
        }

        String url = String.format(MEMBER_URL, platform.getApiRoot(), "getCard");
        //获取服务地址

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cardId", cardId);
        paramsMap.put("cardEntityId", cardEntityId);
        paramsMap.put("validatePassword", validatePassword);
        // The sign covers the map as it stands, so this call must come after the last put; a
        // parameter added afterwards would be sent but left out of the sign.
        processSignParams(paramsMap);
        String source = MobileUtils.postWithSign(url, platform.getApiParamMap(), paramsMap, application);
        CardClientManagerGetCardResult result = null;
        try {
            result = objectMapper.readValue(source, CardClientManagerGetCardResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
        }
        // A code of 1 is the only success value checked here; every other code goes through
        // processErrMsg.
        if (result.getCode() == 1) {
            return result.getData();
        } else {
            processErrMsg(result.getMessage());
        }
        return null;
    }

    /**
     * Looks up cards by keyword for the entity taken from Platform, not from a parameter. On
     * success it needs a non-empty list and saves the first entry's KindCard, when present, and
     * its Card locally before returning the whole list. A failure code with a null message returns
     * null.
     */
    @Override
    public List<CardDetail> findCard(String cardEntityId, String validatePassword, String keyword) {
        String entityId = platform.getEntityId();
        String url = String.format(MEMBER_URL, platform.getApiRoot(), "findCard");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cardEntityId", cardEntityId);
        paramsMap.put("validatePassword", validatePassword);
        paramsMap.put("keyword", keyword);
        paramsMap.put("entityId", entityId);
        processSignParams(paramsMap);
        String source = MobileUtils.postWithSign(url, platform.getApiParamMap(), paramsMap, application);
        CardClientManagerFindCardResult result = null;
        try {
            result = objectMapper.readValue(source, CardClientManagerFindCardResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
        }
        if (result.getCode() == 1) {
            List<CardDetail> list = result.getData();
            // A success reply with a null or empty list is turned into a BizException, so callers
            // never get an empty list back.
            if (list == null || list.isEmpty()) {
                throw new BizException(application.getString(R.string.orderpo_cardnot_exists));
            }
            // Only the first element is saved, e.g. with three matches only element 0's kind card
            // and card go to the local store, though all three are returned.
            CardDetail c = list.iterator().next();
            KindCard kc = c.getKindCard();
            Card card = c.getCard();
            if (kc != null) {
                baseService.saveProtocol(kc);
            }
            baseService.saveProtocol(card);
            return list;
        } else {
            processErrMsg(result.getMessage());
        }
        return null;
    }


    /**
     * Resolves the card service root: it reuses the value cached in Platform and, when that is
     * blank, asks remoteService for this entity and writes the answer back to Platform. Later
     * calls then skip the remote lookup.
     */
    private String getServerRoot(String entityId) {
        serverRoot = platform.getCardServiceRoot();
        if (StringUtils.isBlank(serverRoot)) {
            try {
                serverRoot = remoteService.assignCardServiceByEntityId(entityId);
                platform.setCardServiceRoot(serverRoot);
            } catch (Throwable e) {
                throw new BizException(application.getString(R.string.get_cardDetail_failed_cloud_server_null), e);
            }
        }
        return serverRoot;
    }


    /**
     * Charges a card through the member pay endpoint and returns true on code 1; operatorId is
     * required. The card service root is resolved first, so a failed lookup throws before anything
     * is posted. A failure code with a null message returns false.
     */
    @Override
    public boolean pay(String cardEntityId, String validatePassword, String entityId, String cardId, String cardPwd, String money,
        String payId, String operatorId, String operatorName, String orderId) {

        if (operatorId == null) {
            throw new BizException(application.getString(R.string.orderpo_opernot_blank));
        }

        serverRoot = getServerRoot(entityId);
        String url = String.format(MEMBER_URL, platform.getApiRoot(), "pay");

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("cardEntityId", cardEntityId);
        paramsMap.put("validatePassword", validatePassword);
        paramsMap.put("entityId", entityId);
        paramsMap.put("cardId", cardId);
        paramsMap.put("cardPwd", cardPwd);
        paramsMap.put("money", money);
        paramsMap.put("payId", payId);
        paramsMap.put("orderId", orderId);
        paramsMap.put("operatorId", operatorId);
        paramsMap.put("operatorName", operatorName);

        // A plain post: no sign is computed for this map, unlike the signed member calls.
        String source = MobileUtils.post(url, paramsMap, application);

        CardClientManagerResult result = null;
        try {
            result = objectMapper.readValue(source, CardClientManagerResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
        }
        if (result.getCode() == 1) {
            return true;
        } else {
            processErrMsg(result.getMessage());
        }
        return false;
    }

    /**
     * Signed cancel request. Only a code of 0 counts as failure: it goes through processErrMsg,
     * and false is returned only when that message is null. Every other code returns true. Parse
     * errors use the analyze_json and read_data resources, not the orderpo ones.
     */
    @Override
    public boolean cancelPay(String cardEntityId, String validatePassword, String entityId, String cardId, String payId, String operatorId, String operatorName) {

        serverRoot = getServerRoot(entityId);
        String url = String.format(MEMBER_URL, platform.getApiRoot(), "cancelPay");

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cardEntityId", cardEntityId);
        paramsMap.put("validatePassword", validatePassword);
        paramsMap.put("entityId", entityId);
        paramsMap.put("cardId", cardId);
        paramsMap.put("payId", payId);
        paramsMap.put("operatorId", operatorId);
        paramsMap.put("operatorName", operatorName);
        processSignParams(paramsMap);
        String source = MobileUtils.postWithSign(url, platform.getApiParamMap(), paramsMap, application);

        CardClientManagerResult result = null;
        try {
            result = objectMapper.readValue(source, CardClientManagerResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.analyze_json_data_error), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.analyze_json_mapping_error), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.read_data_error), e);
        }
        if (result.getCode() == 0) {
            processErrMsg(result.getMessage());
            return false;
        }

        //服务端错误不用处理
        return true;
    }

    @Override
    public void updateCardPassword(String cardId, String oldPassword, String newPassword, String operatorId, String operatorName) {
        // Always throws UnsupportedOperationException; no request is made.
        throw new UnsupportedOperationException();
    }

    /**
     * Posts a ratioDegree request without a sign after resolving the card service root.
     */
    @Override
    public void ratioDegree(String cardEntityId, String validatePassword, String entityId, String cardId, Double money, String totalpayId, String operatorId, String operatorName) {

        serverRoot = getServerRoot(entityId);
        String url = String.format(MEMBER_URL, platform.getApiRoot(), "ratioDegree");

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("cardEntityId", cardEntityId);
        paramsMap.put("validatePassword", validatePassword);
        paramsMap.put("entityId", entityId);
        paramsMap.put("cardId", cardId);
        // String.valueOf turns the Double into text, e.g. 12.5 becomes "12.5", and a null money
        // becomes the text "null".
        paramsMap.put("money", String.valueOf(money));
        paramsMap.put("totalpayId", totalpayId);
        paramsMap.put("operatorId", operatorId);
        paramsMap.put("operatorName", operatorName);

        String source = MobileUtils.post(url, paramsMap, application);

        CardClientManagerResult result = null;
        try {
            result = objectMapper.readValue(source, CardClientManagerResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
        }
        // Only a code of 2 is handled as failure; any other code, 0 included, returns normally
        // without checking further.
        if (result.getCode() == 2) {
            processErrMsg(result.getMessage());
        }

    }

    /**
     * Mirrors ratioDegree without money, posting totalpayId to the cancelRatioDegree endpoint;
     * again only code 2 reaches processErrMsg.
     */
    @Override
    public void cancelRatioDegree(String cardEntityId, String validatePassword, String entityId, String cardId, String totalpayId, String operatorId, String operatorName) {
        serverRoot = getServerRoot(entityId);
        String url = String.format(MEMBER_URL, platform.getApiRoot(), "cancelRatioDegree");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("cardEntityId", cardEntityId);
        paramsMap.put("validatePassword", validatePassword);
        paramsMap.put("entityId", entityId);
        paramsMap.put("cardId", cardId);
        paramsMap.put("totalpayId", totalpayId);
        paramsMap.put("operatorId", operatorId);
        paramsMap.put("operatorName", operatorName);

        String source = MobileUtils.post(url, paramsMap, application);
        CardClientManagerResult result = null;
        try {
            result = objectMapper.readValue(source, CardClientManagerResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
        }
        if (result.getCode() == 2) {
            processErrMsg(result.getMessage());
        }
    }


    /**
     * Maps server message codes to localized BizException texts. It returns only when msg is null
     * and throws on every other path, so the null or false returns after each call site are
     * reached only for a null message.
     */
    private void processErrMsg(String msg) {
        if (msg == null) {
            return;
        }

        if ("MULTI_000257".equals(msg)) {
            throw new BizException(application.getString(R.string.orderpo_psw_notright));
        } else if ("MULTI_000255".equals(msg)) {
            throw new BizException(application.getString(R.string.orderpo_restmoney_less));
        } else if ("MULTI_000192".equals(msg)) {
            throw new BizException(application.getString(R.string.orderpo_membersysID_blank));
        } else if ("MULTI_000193".equals(msg)) {
            throw new BizException(application.getString(R.string.orderpo_syscode_wrong));
        } else if ("MULTI_000196".equals(msg)) {
            throw new BizException(application.getString(R.string.orderpo_notfound_meminfo));
        } else if ("MULTI_000190".equals(msg)) {
            throw new BizException(application.getString(R.string.orderpo_memhave_del));
        } else if ("MULTI_000184".equals(msg)) {
            throw new BizException(application.getString(R.string.orderpo_indiffrent_sys));
        } else if ("MULTI_000186".equals(msg)) {
            throw new BizException(application.getString(R.string.orderpo_opers_notblank));
        } else if ("MULTI_000189".equals(msg)) {
            throw new BizException(application.getString(R.string.orderpo_in_unnormalstate));
        } else if ("MULTI_000191".equals(msg)) {
            throw new BizException(application.getString(R.string.orderpo_cardnot_existss));
        } else if ("MULTI_000194".equals(msg)) {
            throw new BizException(application.getString(R.string.orderpo_rebackmoney_failure));
        } else if ("MULTI_000195".equals(msg)) {
            throw new BizException(application.getString(R.string.orderpo_info_pswnotright));
        } else {
            // Any message not in the table above is thrown unchanged as the exception text.
            throw new BizException(msg);
        }
    }

    /**
     * Finds a card by cashier check code on the cluster root; validCode is sent as checkCode2 and
     * the entity comes from Platform. The reply is parsed in two steps: first the CardResult
     * envelope, then its data string as an array of CardDetail.
     */
    @Override
    public CardDetail findCardByCheckCode(String checkCode, int isValid, String validCode) {
        if (checkCode == null) {
            // This message is a literal rather than a string resource, unlike the other checks.
            throw new BizException("校验码不能为空!");
        }
        String url = String.format(CARD_URL, platform.getClusterRoot(), "getCardByCashDesk");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("checkCode", checkCode);
        paramsMap.put("checkCode2", validCode);
        paramsMap.put("isValid", isValid);
        paramsMap.put("entityId", platform.getEntityId());
        String source = MobileUtils.post(url, paramsMap, application);
        CardResult result = null;
        try {
            result = objectMapper.readValue(source, CardResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
        }
        if (result.getCode() == 1) {
            try {
                // The envelope's data is itself JSON text, so it needs a second readValue with its
                // own error mapping.
                CardDetail[] cdArray = objectMapper.readValue(result.getData(), CardDetail[].class);// 获取会员卡明细
                // A null or empty array raises orderpo_cardnot_exists; otherwise element 0 is
                // saved and returned, the same as in findCard.
                if (cdArray != null && cdArray.length > 0) {
                    CardDetail c = cdArray[0];
                    KindCard kc = c.getKindCard();
                    Card card = c.getCard();
                    if (kc != null) {
                        baseService.saveProtocol(kc);
                    }
                    baseService.saveProtocol(card);
                    return c;
                } else {
                    throw new BizException(application.getString(R.string.orderpo_cardnot_exists));
                }
            } catch (JsonParseException e) {
                throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
            } catch (JsonMappingException e) {
                throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
            } catch (IOException e) {
                throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
            }
        } else {
            processErrMsg(result.getMessage());
        }
        return null;
    }

    /**
     * Asks the cluster root for a check code image for the current entity. On code 1 the data is
     * an image URL fetched through MobileUtils.getBitmap. Any other code throws with the resource
     * text followed by the server message.
     */
    @Override
    public Bitmap getCheckCodedByCashDesk() {
        String url = String.format(CARD_URL, platform.getClusterRoot(), "getCheckCodedByCashDesk");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("entityId", platform.getEntityId());
        String source = MobileUtils.post(url, paramsMap, application);
        CardResult result = null;
        try {
            result = objectMapper.readValue(source, CardResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
        }
        if (result.getCode() != 1) {
            throw new BizException(application.getString(R.string.orderpo_getpic_wrong) + result.getMessage());
        }
        String imgUrl = result.getData();
        return MobileUtils.getBitmap(imgUrl);
    }

    /**
     * Returns the error count reported for the current entity, e.g. data "3" gives 3.
     */
    @Override
    public int getErrorTimesByCashDesk() {
        String url = String.format(CARD_URL, platform.getClusterRoot(), "getErrorTimesByCashDesk");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("entityId", platform.getEntityId());
        String source = MobileUtils.post(url, paramsMap, application);
        CardResult result = null;
        try {
            result = objectMapper.readValue(source, CardResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
        }
        if (result.getCode() == 1) {
            try {
                // Text that is not a number, or null, fails parseInt and becomes a BizException
                // without the cause attached.
                return Integer.parseInt(result.getData());
            } catch (Exception e) {
                throw new BizException(application.getString(R.string.orderpo_convertnum_wrong));
            }
        } else {
            // Any code other than 1 throws; the server message is not included here.
            throw new BizException(application.getString(R.string.orderpo_getpic_wrong));
        }
    }

    /**
     * Looks up customers by number for one entity on the resolved card service root; entityId is
     * required. A blank number returns null without any request.
     */
    @Override
    public List<Customer> getCustomer(String entityId, String number) {
        List<Customer> list = null;
        if (entityId == null) {
            throw new BizException(application.getString(R.string.orderpo_shopIds_blanks));
        }
        if (StringUtils.isBlank(number)) {
            return list;
        }
        serverRoot = getServerRoot(entityId);
        String url = String.format(CUSTORMER_URL, serverRoot, "getCustomer");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("entityId", entityId);
        paramsMap.put("keyword", number);
        // Asks for type 1, page 1 with page size 1, so at most one record per page is requested.
        paramsMap.put("type", 1);
        paramsMap.put("page", 1);
        paramsMap.put("pageSize", 1);
        String source = MobileUtils.post(url, paramsMap, application);
        RemoteResult result = null;
        try {
            result = objectMapper.readValue(source, RemoteResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
        }
        if (result.getCode() == 1) {
            try {
                CustomerPage customerPage = objectMapper.readValue(result.getData(), CustomerPage.class);
                // A missing page or a page count of 0 returns null rather than an empty list.
                if (customerPage == null || 0 == customerPage.getPageCount()) {
                    return list;
                }
                return customerPage.getRecords();
            } catch (JsonParseException e) {
                throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
            } catch (JsonMappingException e) {
                throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
            } catch (IOException e) {
                throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
            }
        } else {
            processErrMsg(result.getMessage());
        }
        return null;
    }

    /**
     * Reads customers from the local store through baseService, using a fresh QueryBuilder with no
     * conditions added here; no remote call is made.
     */
    @Override
    public List<Customer> getCustomers() {
        QueryBuilder qb = QueryBuilder.newInstance();
        return baseService.query(Customer.class, qb);
    }

    /**
     * Fetches a customer registration by mobile from the zm root; a blank mobile returns null
     * without a request. On success the envelope's data string is parsed again into
     * CustomerRegisterVo. On failure processErrMsg throws unless the message is null.
     */
    @Override
    public CustomerRegisterVo getCardCustomer(String mobile) {
        CustomerRegisterVo customer = null;
        if (StringUtils.isBlank(mobile)) {
            return customer;
        }
        String url = String.format(CUSTORMER_URL, platform.getZmRoot(), "getCustomerregister");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("mobile", mobile);
        Log.i("test", "getcustomer url=" + url + "entityId=" + mobile);
        String source = MobileUtils.post(url, paramsMap, application);
        RemoteResult result = null;
        try {
            result = objectMapper.readValue(source, RemoteResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
        }
        if (result.getCode() == 1) {
            try {
                return objectMapper.readValue(result.getData(), CustomerRegisterVo.class);
            } catch (JsonParseException e) {
                throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
            } catch (JsonMappingException e) {
                throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
            } catch (IOException e) {
                throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
            }
        }else{
            processErrMsg(result.getMessage());
            return null;
        }
    }


    /**
     * Returns null for either flag value, without any lookup.
     */
    @Override
    public KindCard[] getKindCard(boolean isNeedAll) {
        return null;
    }


    /**
     * Pays through payWithoutPwd with the same flow and result handling as pay, but with no card
     * password in the map.
     */
    @Override
    public boolean cardPayWithoutPwd(String cardEntityId, String validatePassword, String entityId, String cardId,
                                     String money, String payId, String operatorId, String operatorName, String orderId) {

        serverRoot = getServerRoot(entityId);
        String url = String.format(MEMBER_URL, platform.getApiRoot(), "payWithoutPwd");

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The endpoint name goes into the body as a "method" parameter as well as into the URL
        // path.
        paramsMap.put("method", "payWithoutPwd");
        paramsMap.put("cardEntityId", cardEntityId);
        paramsMap.put("validatePassword", validatePassword);
        paramsMap.put("entityId", entityId);
        paramsMap.put("cardEntityId", cardEntityId);
        paramsMap.put("cardId", cardId);
        paramsMap.put("money", money);
        paramsMap.put("payId", payId);
        paramsMap.put("orderId", orderId);
        paramsMap.put("operatorId", operatorId);
        paramsMap.put("operatorName", operatorName);

        String source = MobileUtils.post(url, paramsMap, application);

        CardClientManagerResult result = null;
        try {
            result = objectMapper.readValue(source, CardClientManagerResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejson_wrong), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.orderpo_parsejsonyinshe_wrong), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.orderpo_readdata_wrong), e);
        }
        if (result.getCode() == 1) {
            return true;
        } else {
            processErrMsg(result.getMessage());
        }
        return false;
    }

    /**
     * Returns the data field of the registration picture reply for a mobile, which must not be
     * blank. Parse or post failures are passed to RemoteExceptionHandler.processException and its
     * result is thrown. If that is an Exception, the outer catch prints the stack trace and the
     * method returns null.
     */
    @Override
    public String getHeadShotURL(String mobile) {
        if (StringUtils.isBlank(mobile)) {
            throw new BizException(application.getString(R.string.orderpo_phonenum_blank));
        }
        String URL = null;
        try {
            URL = String.format(HEADSHOT_URL, platform.getZmRoot(), "getCustomerRegisterPic");
            Map<String,Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("mobile",mobile);
            String result = MobileUtils.post(URL,paramsMap,application);
            try {
                RemoteResult remoteResult = objectMapper.readValue(result,RemoteResult.class);
                return remoteResult.getData();
            } catch (Throwable throwable) {
                throw RemoteExceptionHandler.processException(throwable,application);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null without any request.
     */
    @Override
    public CardQueryVO queryCardStatus(String mobile) {
        return null;
    }

    /**
     * Returns null without any request.
     */
    @Override
    public CardSaveResult publishCard(CardPublishVo cardPublishData) {
        return null;
    }

    /**
     * Returns false without any request.
     */
    @Override
    public boolean sendMessage(String mobile, String messageText, String customerId) {
        return false;
    }


    /**
     * Fetches one CustomerRegister by id from the zm root, posting through MobileUtils.postByCard
     * rather than post. The data string is parsed a second time into the object. Failures follow
     * the same route as getHeadShotURL, so on a caught failure the still-null customerRegister is
     * returned.
     */
    @Override
    public CustomerRegister getCustomerRegister(String customerRegisterId) {
        if (StringUtils.isBlank(customerRegisterId)) {
            throw new BizException(application.getString(R.string.customerId_null_hint));
        }
        CustomerRegister customerRegister = null;
        String URL = null;
        try {
            URL = String.format(HEADSHOT_URL, platform.getZmRoot(), "getCustomerRegister");
            Map<String,Object> paramsMap = new HashMap<>();
            paramsMap.put("customerRegisterId",customerRegisterId);
            String result = MobileUtils.postByCard(URL,paramsMap, application);
            try {
                RemoteResult remoteResult = objectMapper.readValue(result,RemoteResult.class);
                customerRegister = objectMapper.readValue(remoteResult.getData(), CustomerRegister.class);
                return customerRegister;
            } catch (Throwable throwable) {
                throw RemoteExceptionHandler.processException(throwable,application);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return customerRegister;
    }


    /**
     * Saves the customer to the local store only; nothing is sent to a server.
     */
    @Override
    public void saveCustomder(Customer customer) {
        baseService.saveProtocol(customer);
    }


    /**
     * Does nothing and returns at once.
     */
    @Override
    public void addRatioDegree(String cardEntityId, String validatePassword, String entityId, String cardId, List<CardPayVO> payVOList, Double money, String totalpayId, String operatorId, String operatorName) {
        return;
    }

    /**
     * Does nothing and returns at once.
     */
    @Override
    public void cancelRatioDegreePay(String cardEntityId, String validatePassword, String entityId, String cardId, String totalPayId, CancelPayVo[] cancelPayVo, String operatorId, String operatorName, String orderId) {
        return;
    }

	/**
	 * Asks whether a card payment has settled for the given moneyFlowAction and returns the
	 * server's error code. The sign is built inline here in the same way as processSignParams.
	 * Parse or read failures return the default of 3 instead of throwing.
	 */
	@Override
	public int checkCardPayStatus(String entityId,String cardId, String payId, String moneyFlowAction) {
		String url =String.format(CHECK_PAY_STATUS_URL, platform.getApiRoot(), moneyFlowAction);
		
		Map<String,String> paramsMap=new HashMap<String,String>();
        paramsMap.put("cardId",cardId);
        paramsMap.put("entityId",entityId);
        paramsMap.put("payId",payId);
        
        Map<String,String> signParamsMap=new HashMap<String,String>();
        // API parameters are merged first and request parameters second, so a request key with the
        // same name as an API key overwrites it in the signed input.
        signParamsMap.putAll(platform.getApiParamMap());
        
        signParamsMap.putAll(paramsMap);
        
        // The sign is added only to the request map, after the three business keys, so it covers
        // exactly cardId, entityId, payId and the API parameters.
        paramsMap.put("sign",SignGenerator.client(API_SECRET, signParamsMap));
        
        String source=MobileUtils.postWithSign(url, platform.getApiParamMap(),paramsMap ,application);
        // The default of 3 is returned when the reply cannot be parsed or read; the code never
        // interprets it.
        int errorCode=3;
        CardClientManagerCheckPayResult result = null;
        try {
            result = objectMapper.readValue(source, CardClientManagerCheckPayResult.class);
            errorCode = result.getErrorCode();
        } catch (JsonParseException e) {
            return errorCode;
		} catch (JsonMappingException e) {
            return errorCode;
		} catch (IOException e) {
            return errorCode;
		}

        return errorCode;
	}
	
	/**
	 * Returns the polling interval, in milliseconds, for payment status checks. The sign covers
	 * only the API parameters, since the request map is empty when it is computed.
	 */
	@Override
	public int getCheckCardPayStatusInterval() {
        String url =String.format(GET_CHECK_PAY_STATUS_INTERVAL_URL, platform.getApiRoot());
		
		Map<String,String> paramsMap=new HashMap<String,String>();
        
        Map<String,String> signParamsMap=new HashMap<String,String>();
        signParamsMap.putAll(platform.getApiParamMap());
        
        paramsMap.put("sign",SignGenerator.client(API_SECRET, signParamsMap));
        
        String source=MobileUtils.postWithSign(url, platform.getApiParamMap(),paramsMap ,application);
        int interval=4000;
        CardClientManagerCheckPayResult result = null;
        try {
            result = objectMapper.readValue(source, CardClientManagerCheckPayResult.class);
            try {
                // The message field holds the number, e.g. "5" gives 5 and then 5000 after the
                // multiplication; a null or non-numeric message throws NumberFormatException and
                // falls back to 4000.
                interval= Integer.valueOf(result.getMessage());
                // The multiplication is done in int, so a message above 2147483 wraps around
                // rather than growing.
                interval=interval*1000;
                Log.i("CHECKOUTPAY", "interval:"+interval);
            }catch (NumberFormatException e){
                interval=4000;
            }
        } catch (JsonParseException e) {
            return interval;
		} catch (JsonMappingException e) {
            return interval;
		} catch (IOException e) {
            return interval;
		}

        return interval;
	}

    /**
     * The same as the seven-argument cancelPay, with orderId added to the signed map, but this
     * version does not resolve the card service root first.
     */
    @Override
    public boolean cancelPay(String cardEntityId, String validatePassword, String entityId, String cardId, String payId, String operatorId, String operatorName, String orderId) {
        String url = String.format(MEMBER_URL, platform.getApiRoot(), "cancelPay");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cardEntityId", cardEntityId);
        paramsMap.put("validatePassword", validatePassword);
        paramsMap.put("entityId", entityId);
        paramsMap.put("cardId", cardId);
        paramsMap.put("payId", payId);
        paramsMap.put("operatorId", operatorId);
        paramsMap.put("operatorName", operatorName);
        paramsMap.put("orderId", orderId);
        processSignParams(paramsMap);
        String source = MobileUtils.postWithSign(url, platform.getApiParamMap(), paramsMap, application);

        CardClientManagerResult result = null;
        try {
            result = objectMapper.readValue(source, CardClientManagerResult.class);
        } catch (JsonParseException e) {
            throw new BizException(application.getString(R.string.analyze_json_data_error), e);
        } catch (JsonMappingException e) {
            throw new BizException(application.getString(R.string.analyze_json_mapping_error), e);
        } catch (IOException e) {
            throw new BizException(application.getString(R.string.read_data_error), e);
        }
        if (result.getCode() == 0) {
            processErrMsg(result.getMessage());
            return false;
        }
        //服务端错误不用处理
        return true;
    }

    /**
     * Adds a "sign" entry to the caller's map, changing it in place. The input is the Platform API
     * parameters, overlaid by the request parameters so that same-named keys take the request
     * value. The sign is not added to the API parameter map, which postWithSign receives
     * separately.
     */
    private void processSignParams(Map<String, String> paramsMap) {
        Map<String,String> signParamsMap=new HashMap<String,String>();
        signParamsMap.putAll(platform.getApiParamMap());
        signParamsMap.putAll(paramsMap);
        paramsMap.put("sign",SignGenerator.client(API_SECRET, signParamsMap));
    }
}
