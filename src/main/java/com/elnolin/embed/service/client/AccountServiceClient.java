/*
 * Implements the account service for a client: many billing, discount and payment operations are
 * posted to a backend through IRemoteCall, and the JSON replies are decoded with Jackson, while
 * permission checks and the order bill are worked out locally. Each remote call sends a numeric
 * operation code with named Param values, and decoding or server failures inside a try block are
 * turned into the exception that RemoteExceptionHandler.processException returns. After the
 * backend accepts a discount recalculation, the local total pay is reloaded through
 * IOrderPoService. The ratio and discount-plan recalculations hold cashLock while they reload.
 * Local permission checks log the operator in through ISystemService and compare the requested
 * ratio with limits read from IUserPermissionDAO.
 */
package com.elnolin.embed.service.client;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.bo.Base;
import com.elnolin.card.bo.RemoteResult;
import com.elnolin.eatery.pay.bo.Pay;
import com.elnolin.eatery.pay.bo.PayDetail;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.eatery.system.bo.UserDiscountPlan;
import com.elnolin.eatery.vo.CardDetail;
import com.elnolin.eatery.vo.PayDetailVO;
import com.elnolin.eatery.work.bo.FeeDetail;
import com.elnolin.eatery.work.bo.FeePlan;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.embed.IApplication;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.internal.vo.ServiceBill;
import com.elnolin.embed.listener.ListenerRegister;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.IAccountService;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IOrderPoService;
import com.elnolin.embed.service.ISystemService;
import com.elnolin.embed.service.client.json.RemoteExceptionHandler;
import com.elnolin.embed.service.dao.IUserPermissionDAO;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.service.orderpo.R;
import com.elnolin.embed.util.ArrayUtils;
import com.elnolin.embed.util.Assert;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.embed.vo.CheckPermissionResult;
import com.elnolin.embed.vo.LoginResult;
import com.elnolin.embed.vo.OrderFee;
import com.elnolin.embed.vo.ServiceBillVO;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * All fields are set once in the constructor and never reassigned here, so calls share only the
 * remote channel, the injected services and cashLock.
 */
public class AccountServiceClient implements IAccountService {
    private IRemoteCall remoteCall;// 与后端通讯接口
    private ISystemService systemService;
    private IBaseService baseService;
    private IUserPermissionDAO userPermissionDAO;
    private IOrderPoService orderPoService;
    private ObjectMapper objectMapper;
    private Application application;
    private ListenerRegister listenerRegister;
    /**
     * Lock held while the total pay is reloaded after calculateAll, calculateInstances and
     * calculateByDiscountPlan; unlock gets a flag telling whether the reload ended without a
     * BizException.
     */
    private AppLock cashLock;

    public AccountServiceClient(Application app, IRemoteCall remoteCall, IBaseService baseService,
                                IConfigService configService, ISystemService systemService, IUserPermissionDAO userPermissionDAO,
                                ICacheService cacheService, IOrderPoService orderPoService, ObjectMapper objectMapper, AppLock cashLock) {
        this.remoteCall = remoteCall;
        this.baseService = baseService;
        this.systemService = systemService;
        this.userPermissionDAO = userPermissionDAO;
        this.orderPoService = orderPoService;
        this.objectMapper = objectMapper;
        this.application = app;
        // The Application passed in must implement IApplication, or this cast throws
        // ClassCastException while the client is being built.
        this.listenerRegister = ((IApplication) application).getListenerRegister();
        this.cashLock = cashLock;
    }

    /**
     * Fetches the bill for a total pay from the backend under operation 1501 and decodes the reply
     * straight into a ServiceBillVO.
     */
    @Override
    public ServiceBillVO getServiceBillVO(String totalPayId) {
        String result = remoteCall.callParamsByPost("1501", new Param(
                "totalPayId", totalPayId));
        try {
            return objectMapper.readValue(result, ServiceBillVO.class);
        } catch (Throwable e) {
            // Any Throwable from decoding, including a malformed or empty reply, is converted, and
            // the converted exception is thrown, so callers never see raw Jackson exceptions.
            throw RemoteExceptionHandler.processException(e, this.application);
        }
    }

    /**
     * Reads the user's limit stored under code "0003", with 100.0 as the last argument; the
     * isForce branches of the ratio permission checks read the same code.
     */
    @Override
    public Double getUserForceRatio(String userId) {
        return userPermissionDAO.getUserDoubleLimitByCode(userId, "0003", 100.0);
    }

    /**
     * Reads the user's limit stored under code "0002", the code that the non-forced branches of
     * the ratio permission checks read.
     */
    @Override
    public Double getUserRatio(String userId) {
        return userPermissionDAO.getUserDoubleLimitByCode(userId, "0002", 100.0);
    }

    /**
     * 计算服务费和最低消费
     *
     * @param orderId
     */
    private void calculateFee(String orderId, ServiceBill serviceBill) {
        // Both flags stay false unless the order is bound to a total pay, so without one neither
        // the service fee nor the minimum consumption is discounted.
        boolean isFeeAgio = false;// 服务费参与打折
        boolean isMinConsumeAgio = false;// 最低消费参与打折
        Order order = baseService.get(Order.class, orderId);
        // Nulls are replaced with 0.0 before the fee-plan check, so even an order with no fee plan
        // leaves the bill with numeric amounts for the percentage formulas and for convertVO.
        if (serviceBill.getOriginAmount() == null) {
            serviceBill.setOriginAmount(0.0);
        }
        if (serviceBill.getAgioAmount() == null) {
            serviceBill.setAgioAmount(0.0);
        }// 原价和折后价不能为空，否则公式没法用

        String feePlanId = order.getFeePlanId();
        // With no fee plan, the method returns before any service charge or least amount is set on
        // the bill.
        if (StringUtils.isBlank(feePlanId)) {
            return;
        }
        TotalPay totalPayInfo = null;
        // The discount settings come from the total pay that the order points to; an order without
        // a total pay id keeps the default rates of 1.
        if (StringUtils.isNotBlank(order.getTotalpayId())) {
            totalPayInfo = baseService.get(TotalPay.class, order.getTotalpayId());
            isFeeAgio = Base.TRUE.equals(totalPayInfo.getIsServiceFeeRatio());
            isMinConsumeAgio = Base.TRUE.equals(totalPayInfo.getIsMinConsumeRatio());
        }
        // 整单折扣还是部分服务费。如果是部分服务费，则只有选中的项才允许参与打折，不打折的项一律不考虑全单打折
        double feeAgioRate = 1;// 服务费打折系数
        double minConsumeAgioRate = 1;// 最低消费打折系数
        // Whole-order discount rates apply only when the total pay is marked full ratio; otherwise
        // fixed, per-person, per-time and per-item fees keep a rate of 1.
        if (totalPayInfo != null && Base.TRUE.equals(totalPayInfo.getIsFullRatio())) {
            // 打折，默认情况下都没打折
            if (isFeeAgio) {
                // The total pay ratio is a percentage, so dividing by 100 turns it into the
                // multiplier applied to fixed, per-person, per-time and per-item fees.
                feeAgioRate = totalPayInfo.getRatio() / 100;
            }
            if (isMinConsumeAgio) {
                minConsumeAgioRate = totalPayInfo.getRatio() / 100;
            }
        }

        // 如果有服务费方案，首先计算服务费方案明细费用
        QueryBuilder queryBuilder = QueryBuilder.newInstance();
        // Every fee detail that belongs to the order's fee plan is loaded, and each one is priced
        // by its calculation base.
        queryBuilder.eq("FEEPLANID", feePlanId);
        List<FeeDetail> feeDetailList = baseService.query(FeeDetail.class, queryBuilder);
        double feeTotal = 0, agioFeeTotal = 0;
        for (FeeDetail feeDetail : feeDetailList) {
            Short feeType = feeDetail.getCalBase();
            // Details with the empty calculation base add nothing and get no OrderFee entry.
            if (FeeDetail.CAL_BASE_NULL.equals(feeType)) {
                continue;
            }
            // 其他类型
            double feeDetailAmount = 0, feeDetailAgioAmount = 0;
            // A fixed fee is charged as is and scaled by feeAgioRate for the discounted figure.
            if (FeeDetail.CAL_BASE_FIXED.equals(feeType)) {
                // 固定金额
                feeDetailAmount = feeDetail.getFee();
                feeDetailAgioAmount = feeDetailAmount * feeAgioRate;
            } else if (FeeDetail.CAL_BASE_AMOUNT.equals(feeType)) {
                // 按单据金额百分比
                feeDetailAmount = serviceBill.getOriginAmount() * feeDetail.getFee() / 100;
                // Percentage fees use the already-discounted bill amount instead of feeAgioRate,
                // so the discount is not applied twice. Example: origin 200, discounted 160 and
                // fee 10 give 20 before discount, and 16 after discount when service fees are
                // discounted, or 20 when they are not.
                if (isFeeAgio) {
                    feeDetailAgioAmount = serviceBill.getAgioAmount()
                            * feeDetail.getFee() / 100;
                } else {
                    feeDetailAgioAmount = feeDetailAmount;
                }
            } else if (FeeDetail.CAL_BASE_PEOPLE.equals(feeType)) {
                // 按人数
                feeDetailAmount = feeDetail.getFee()
                        * NumberUtils.nullToZero(order.getPeopleCount());
                // Per-person fees treat a null people count as zero.
                feeDetailAgioAmount = feeDetailAmount * feeAgioRate;
            } else if (FeeDetail.CAL_BASE_TIME.equals(feeType)) {
                // 按用餐时间
                // 获取单位时间，单位为分钟，默认60分钟为一次收费标准
                int standard = 60;
                // The detail's standard, in minutes, overrides the 60-minute default charging
                // unit.
                if (feeDetail.getStandard() != null) {
                    standard = feeDetail.getStandard();
                }
                // 开台时间为毫秒
                Calendar c = Calendar.getInstance();
                Long timeBegin = order.getOpenTime();
                Long duration = c.getTimeInMillis() - timeBegin;
                // The elapsed time from the order's open time, in milliseconds, is divided into
                // charging units and any part unit is rounded up. Example: with a 60-minute
                // standard, 130 minutes gives 2 units plus a 10-minute remainder, so 3 units;
                // exactly 120 minutes gives 2.
                Long num = duration / (standard * 60 * 1000);
                if (Long.valueOf(duration % (standard * 60 * 1000)) > 0) {
                    // 如果有余数，则加1
                    num = num + 1;
                }

                // Example: a fee of 15 per unit over 3 units gives 45 before the discount rate.
                feeDetailAmount = feeDetail.getFee() * num;
                feeDetailAgioAmount = feeDetailAmount * feeAgioRate;
            } else if (FeeDetail.CAL_BASE_PER_MENU.equals(feeType)) {
                // Per-item fees start at zero and are rebuilt from the instances of the total pay,
                // so totalPayInfo must be set, which happens only when the order has a total pay
                // id.
                feeDetailAmount = 0;
                feeDetailAgioAmount = 0;
                // 按菜品，当前消费记录计算
                List<Instance> instanceList = getAccountInstances(totalPayInfo.getId());
                if (null != instanceList && !instanceList.isEmpty()) {
                    for (Instance instance : instanceList) {
                        // 赠送暂时不计算服务费
                        if (instance.isGive()) {
                            continue;
                        }
                        // 如果不计服务费
                        if (instance.getServiceFeeMode().equals(Instance.SERVICEFEEMODE_NO)) {
                            continue;
                        }
                        // 固定费用
                        if (instance.getServiceFeeMode().equals(Instance.SERVICEFEEMODE_FIX)) {
                            // Fixed mode adds the item's service fee times its quantity, so fee 5
                            // with quantity 2 adds 10. Ratio mode adds the item's fee times the
                            // service fee percentage and does not multiply by quantity, so fee 80
                            // at 10 adds 8.
                            feeDetailAmount = NumberUtils.add(feeDetailAmount,
                                    instance.getServiceFee() * instance.getNum());
                        } else if (instance.getServiceFeeMode().equals(
                                Instance.SERVICEFEEMODE_RATIO)) {
                            // 比例费用,计算方法：菜品单价*比例，%
                            feeDetailAmount = NumberUtils.add(feeDetailAmount,
                                    instance.getFee() * instance.getServiceFee() / 100);
                        }
                    }
                    // The discounted figure is set only when instances exist; an empty or null
                    // list leaves both amounts at zero.
                    feeDetailAgioAmount = feeDetailAmount * feeAgioRate;
                }
            }
            // Totals are summed unrounded and rounded only once, when they are stored on the bill.
            feeTotal += feeDetailAmount;
            agioFeeTotal += feeDetailAgioAmount;
            // One OrderFee is recorded for each priced detail, carrying only the discounted
            // amount, with detail ids matching the fee plan.
            serviceBill.addOrderFee(new OrderFee(orderId, feeDetail.getId(),
                    feeDetailAgioAmount));
        }
        // Both service charges are rounded with NumberUtils.round before they are stored.
        serviceBill.setOriginServiceCharge(NumberUtils.round(feeTotal));
        serviceBill.setAgioServiceCharge(NumberUtils.round(agioFeeTotal));
        FeePlan feePlan = baseService.get(FeePlan.class, feePlanId);
        Short minConsumeKind = feePlan.getMinConsumeKind();
        // A fee plan without minimum consumption sets both least amounts to zero and ends the
        // calculation.
        if (FeePlan.MIN_CONSUME_KIND_NULL.equals(minConsumeKind)) {
            serviceBill.setAgioLeastAmount(0.0);
            serviceBill.setOriginLeastAmount(0.0);
            return;
        }
        // Any minimum consumption kind other than fixed or per person leaves the base at zero.
        double nativeLeastAmount = 0;
        if (FeePlan.MIN_CONSUME_KIND_FIX.equals(minConsumeKind)) {
            nativeLeastAmount = feePlan.getMinConsume();
        } else if (FeePlan.MIN_CONSUME_KIND_PEOPLE.equals(minConsumeKind)) {
            // Example: a minimum of 50 per person for 4 people gives 200, and the discounted least
            // amount is 200 times minConsumeAgioRate.
            nativeLeastAmount = feePlan.getMinConsume()
                    * NumberUtils.nullToZero(order.getPeopleCount());
        }
        serviceBill.setAgioLeastAmount(NumberUtils.round(nativeLeastAmount
                * minConsumeAgioRate));
        serviceBill.setOriginLeastAmount(NumberUtils.round(nativeLeastAmount));
    }

    @Override
    public ServiceBillVO getOrderBillByOrderId(String orderId) {

        QueryBuilder queryBuilder = QueryBuilder.newInstance();
        // Only items that are not cancelled and have no parent are summed, so child items do not
        // add their fees a second time.
        queryBuilder.ne("STATUS", Instance.STATUS_CANCEL);
        queryBuilder.isNull("PARENTID");
        queryBuilder.eq("ORDERID", orderId);
        List<Instance> instances = baseService.query(Instance.class, queryBuilder);

        ServiceBill serviceBill = new ServiceBill();
        Double originAmountSum = 0.0;
        Double agioAmountSum = 0.0;
        // Original amounts come from each item's fee and discounted amounts from its ratio fee;
        // with no items both sums stay 0.0.
        if (instances != null && instances.size() > 0) {
            for (Instance instance : instances) {
                originAmountSum = NumberUtils.add(originAmountSum, instance.getFee());
                agioAmountSum = NumberUtils.add(agioAmountSum, instance.getRatioFee());
            }
        }
        serviceBill.setOriginAmount(originAmountSum);
        serviceBill.setAgioAmount(agioAmountSum);

        // calculateFee adds the service charges, order fees and least amounts to the same bill
        // before it is converted.
        calculateFee(orderId, serviceBill);
        return serviceBill.convertVO();
    }

    /**
     * Logs the operator in with a user name and password, then checks that the requested discount
     * ratio is not below the user's limit; a failed login returns its message as the error.
     */
    @Override
    public CheckPermissionResult checkHasRatioPermission(String username, String password, Boolean isForce, Double ratio) {
        Assert.hasLength(username, application.getString(R.string. orderpo_uname_blank));
        Assert.hasLength(password, application.getString(R.string. orderpo_psw_blank));
        LoginResult loginResult = systemService.login(username, password);
        if (!loginResult.isSussess()) {
            return CheckPermissionResult.error(loginResult.getMessage());
        }
        User user = loginResult.getUser();
        // isForce is a Boolean that gets unboxed here, so null throws NullPointerException; forced
        // discounts are checked against code "0003" and normal ones against "0002".
        if (isForce) {
            // 检查超权限折
            Double forceRatioLimit = userPermissionDAO.getUserDoubleLimitByCode(user.getId(),
                    "0003", 100.0);
            // A limit of zero or less turns the check off. Otherwise a ratio below the limit
            // fails: with a limit of 80, a ratio of 70 is rejected and 85 passes. ratio is unboxed
            // only when the limit is positive.
            if (forceRatioLimit > 0 && ratio < forceRatioLimit) {
                return CheckPermissionResult.error(String.format("\"%1$s\"" + application.getString(R.string. orderpo_force_ration)
                                + "\">=%2$s\"," + application.getString(R.string. orderpo_power_weak), user.getName(),
                        forceRatioLimit.toString()));
            }
        } else {
            Double ratioLimit = userPermissionDAO.getUserDoubleLimitByCode(user.getId(),
                    "0002", 100.0);
            if (ratioLimit > 0 && ratio < ratioLimit) {
                return CheckPermissionResult.error(String.format("\"%1$s\"" + application.getString(R.string. orderpo_ration_power)
                                + "\">=%2$s\"," + application.getString(R.string. orderpo_power_weak), user.getName(),
                        ratioLimit.toString()));
            }
        }
        // Success carries the id of the user who logged in, so the caller can record who
        // authorised the discount.
        return CheckPermissionResult.success(user.getId());
    }

    /**
     * Same checks as checkHasRatioPermission, but the operator is identified by card number
     * through loginByCard instead of a password.
     */
    @Override
    public CheckPermissionResult checkHasRatioPermissionByCard(String cardNo, Boolean isForce,
                                                               Double ratio) {
        Assert.hasLength(cardNo, application.getString(R.string. orderpo_cardNO_blank));
        LoginResult loginResult = systemService.loginByCard(cardNo);
        if (!loginResult.isSussess()) {
            return CheckPermissionResult.error(loginResult.getMessage());
        }
        User user = loginResult.getUser();
        if (isForce) {
            // 检查超权限折
            Double forceRatioLimit = userPermissionDAO.getUserDoubleLimitByCode(user.getId(),
                    "0003", 100.0);
            if (forceRatioLimit > 0 && ratio < forceRatioLimit) {
                return CheckPermissionResult.error(String.format("\"%1$s\"" + application.getString(R.string. orderpo_force_ration)
                                + "\">=%2$s\"," + application.getString(R.string. orderpo_power_weak), user.getName(),
                        forceRatioLimit.toString()));
            }
        } else {
            Double ratioLimit = userPermissionDAO.getUserDoubleLimitByCode(user.getId(),
                    "0002", 100.0);
            if (ratioLimit > 0 && ratio < ratioLimit) {
                return CheckPermissionResult.error(String.format("\"%1$s\"" + application.getString(R.string. orderpo_ration_power)
                                + "\">=%2$s\"," + application.getString(R.string. orderpo_power_weak), user.getName(),
                        ratioLimit.toString()));
            }
        }
        return CheckPermissionResult.success(user.getId());
    }

    /**
     * Logs the operator in with a password, then hands the id to the shared discount plan check;
     * all three arguments must be non-empty.
     */
    @Override
    public CheckPermissionResult checkHasDiscountPlanPermission(String username, String password,
                                                                String discountPlanId) {
        Assert.hasLength(username, application.getString(R.string. orderpo_uname_blank));
        Assert.hasLength(password, application.getString(R.string. orderpo_psw_blank));
        Assert.hasLength(discountPlanId, application.getString(R.string. orderpo_rationID_blank));
        LoginResult loginResult = systemService.login(username, password);
        if (!loginResult.isSussess()) {
            return CheckPermissionResult.error(loginResult.getMessage());
        }
        User user = loginResult.getUser();
        String userId = user.getId();
        return assertUserHasDiscountPlanPermission(discountPlanId, userId);
    }

    /**
     * Card-login counterpart of the password-based discount plan check.
     */
    @Override
    public CheckPermissionResult checkHasDiscountPlanPermissionByCard(String cardNo,
                                                                      String discountPlanId) {
        Assert.hasLength(cardNo, application.getString(R.string. orderpo_cardNO_blank));
        Assert.hasLength(discountPlanId, application.getString(R.string. orderpo_rationID_blank));
        LoginResult loginResult = systemService.loginByCard(cardNo);
        if (!loginResult.isSussess()) {
            return CheckPermissionResult.error(loginResult.getMessage());
        }
        User user = loginResult.getUser();
        String userId = user.getId();
        return assertUserHasDiscountPlanPermission(discountPlanId, userId);
    }

    /**
     * Checks run in order: the plan must exist, then be valid; a plan that needs no authority
     * passes for any user, otherwise the user must have a UserDiscountPlan row for it.
     */
    private CheckPermissionResult assertUserHasDiscountPlanPermission(String discountPlanId,
                                                                      String userId) {
        DiscountPlan discountPlan = baseService.get(DiscountPlan.class, discountPlanId);

        if (null == discountPlan) {
            return CheckPermissionResult.error(application.getString(R.string. orderpo_rationnot_exists));
        }

        if (!Base.TRUE.equals(discountPlan.getIsValid())) {
            return CheckPermissionResult.error(application.getString(R.string. orderpo_ration_removed));
        }

        if (!Base.TRUE.equals(discountPlan.getIsAuthority())) {
            return CheckPermissionResult.success(userId);
        }

        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("USERID", userId);
        qb.eq("DISCOUNTPLANID", discountPlanId);
        // Any count above zero grants access, so duplicate assignments make no difference.
        int count = baseService.count(UserDiscountPlan.class, qb);
        if (count > 0) {
            return CheckPermissionResult.success(userId);
        }

        // The user is loaded only to put the name in the refusal message.
        User user = baseService.get(User.class, userId);
        return CheckPermissionResult.error(String.format(application.getString(R.string. orderpo_user) +  "\"%s\"" + application.getString(R.string. orderpo_havenoration_power),
                user.getName()));
    }

    /**
     * Asks the backend under operation 1502 to apply one ratio to the whole total pay, then
     * reloads the local total pay so its amounts match the server.
     */
    @Override
    public void calculateAll(String totalPayId, double ratio, boolean isForce, String ratioCause,
                             String operatorId) {

        String result = remoteCall.callParamsByPost("1502",
                new Param("totalPayId", totalPayId), new Param("ratio", ratio),
                new Param("isForce", isForce), new Param("agioReason", ratioCause), new Param(
                        "operatorId", operatorId));

        try {
            // The reply is decoded as a string; unless it ends with TRUE, the method returns
            // without reloading or locking.
            if (!objectMapper.readValue(result, String.class).endsWith("TRUE")) {
                return;
            }

            boolean isSuccess = true;
            try {
                // The reload runs while cashLock is held, and the finally block releases it even
                // when the reload fails.
                this.cashLock.lock();

                // 重新加载整单金额
                orderPoService.reloadTotalPay(totalPayId);

            } catch (BizException t) {
                // Only a BizException marks the reload as failed for unlock; the exception is then
                // rethrown and passes through the outer conversion.
                isSuccess = false;
                throw t;
            } finally {
                this.cashLock.unlock(isSuccess);
            }
        } catch (Throwable e) {
            // Decoding errors and rethrown reload failures both pass through processException
            // before reaching the caller.
            throw RemoteExceptionHandler.processException(e, this.application);
        }
    }

    /**
     * Same flow as calculateAll under operation 1503, but only the given instance ids receive the
     * ratio.
     */
    @Override
    public void calculateInstances(String totalPayId, String[] instanceIds, double ratio,
                                   boolean isForce, String ratioCause, String operatorId) {
        String result = remoteCall.callParamsByPost("1503",
                new Param("totalPayId", totalPayId),
                new Param("instanceIds", instanceIds),
                new Param("ratio", ratio),
                new Param("isForce", isForce),
                new Param("agioReason", ratioCause),
                new Param("operatorId", operatorId));

        try {
            if (!objectMapper.readValue(result, String.class).endsWith("TRUE")) {
                return;
            }

            boolean isSuccess1 = true;
            try {
                this.cashLock.lock();

                // 重新加载整单金额
                orderPoService.reloadTotalPay(totalPayId);

            } catch (BizException t) {
                isSuccess1 = false;
                throw t;
            } finally {
                this.cashLock.unlock(isSuccess1);
            }
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, this.application);
        }
    }

    /**
     * Applies a discount plan under operation 1504 and reloads under cashLock; here the decoded
     * reply has to equal TRUE exactly.
     */
    @Override
    public void calculateByDiscountPlan(String totalPayId, String discountPlanId, boolean isForce,
                                        String ratioCause, String operatorId) {
        String result = remoteCall.callParamsByPost("1504",
                new Param("totalPayId", totalPayId),
                new Param("discountPlanId", discountPlanId),
                new Param("isForce", isForce),
                new Param("agioReason", ratioCause),
                new Param("operatorId", operatorId));

        try {
            if (!objectMapper.readValue(result, String.class).equals("TRUE")) {
                return;
            }

            boolean isSuccess1 = true;
            try {
                this.cashLock.lock();

                // 重新加载整单金额
                orderPoService.reloadTotalPay(totalPayId);

            } catch (BizException t) {
                isSuccess1 = false;
                throw t;
            } finally {
                this.cashLock.unlock(isSuccess1);
            }
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, this.application);
        }
    }

    /**
     * Ends payment under operation 1507, sending the total pay id, invoice amount and operator id,
     * and returns true only when the decoded reply equals TRUE.
     */
    @Override
    public boolean endPay(String totalPayId, Double invoiceAmount, String invoiceCode,
                          String invoiceTitle, String operatorId) {
        String result = remoteCall.callParamsByPost("1507", new Param(
                        "totalPayId", totalPayId), new Param("invoiceAmount", invoiceAmount),
                new Param("operatorId", operatorId));

        try {
            return objectMapper.readValue(result, String.class).equals("TRUE");
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, this.application);
        }
    }

    /**
     * The reply is not read, so the caller sees only what callParamsByPost itself throws; nothing
     * is converted by RemoteExceptionHandler here.
     */
    @Override
    public void cancelPay(String totalPayId, String operatorId, String checkedUserId,
                          String cancelReason) {
        remoteCall.callParamsByPost("1513", new Param(
                        "totalPayId", totalPayId),
                new Param("checkedUserId", checkedUserId),
                new Param("operatorId", operatorId),
                new Param("cancelReason", cancelReason));
    }

    /**
     * Fire-and-forget request under operation 1514, sending the total pay id, invoice amount and
     * operator id without reading the reply.
     */
    @Override
    public void invoicing(String totalPayId, String operatorId, double invoiceAmount) {
        remoteCall.callParamsByPost("1514",
                new Param("totalPayId", totalPayId),
                new Param("invoiceAmount", invoiceAmount),
                new Param("operatorId", operatorId));
    }

    /**
     * Saves a payment under operation 1508 and returns the Pay the backend decodes to.
     */
    @Override
    public Pay saveOrUpdatePay(String kindPayId, double payFee, double charge, String totalPayId,
                               List<PayDetailVO> payDetailVOs, String operator, String OpUserId) {
        String result = remoteCall.callParamsByPost("1508",
                new Param("kindPayId", kindPayId),
                new Param("payFee", payFee),
                new Param("charge", charge),
                new Param("totalPayId", totalPayId),
                new Param("payDetailVOs", payDetailVOs),
                new Param("operator", operator),
                new Param("OpUserId", OpUserId));
        try {
            return objectMapper.readValue(result, Pay.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, this.application);
        }
    }

    /**
     * Same as the other saveOrUpdatePay but posts operation 1518 and also sends isCheckFee.
     */
    @Override
    public Pay saveOrUpdatePay(String kindPayId, double payFee, double charge, String totalPayId,
                               List<PayDetailVO> payDetailVOs, String operator, String OpUserId, boolean isCheckFee) {
        String result = remoteCall.callParamsByPost("1518",
                new Param("kindPayId", kindPayId),
                new Param("payFee", payFee),
                new Param("charge", charge),
                new Param("totalPayId", totalPayId),
                new Param("payDetailVOs", payDetailVOs),
                new Param("operator", operator),
                new Param("OpUserId", OpUserId),
                new Param("isCheckFee", isCheckFee));
        try {
            return objectMapper.readValue(result, Pay.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, this.application);
        }
    }

    /**
     * Clears the payments of a total pay under operation 1512; decoding failures are converted
     * through processException.
     */
    @Override
    public void clearPay(String totalPayId, String operatorId) {
        String result = remoteCall.callParamsByPost("1512",
                new Param("totalPayId", totalPayId),
                new Param("operatorId", operatorId));

        try {
            objectMapper.readValue(result, String.class).equals("TRUE");
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    /**
     * Looks up one payment of a total pay by payment kind under operation 1603.
     */
    @Override
    public Pay getPay(String totalPayId, String kindPayId) {
        String result = remoteCall.callParamsByPost("1603",
                new Param("totalPayId", totalPayId),
                new Param("kindPayId", kindPayId));

        try {
            return objectMapper.readValue(result, Pay.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    /**
     * Looks up one payment detail by payment id and detail kind under operation 1510.
     */
    @Override
    public PayDetail getPayDetail(String payId, String kindPayDetailId) {
        String result = remoteCall.callParamsByPost("1510",
                new Param("payId", payId),
                new Param("kindPayDetailId", kindPayDetailId));
        try {
            return objectMapper.readValue(result, PayDetail.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, this.application);
        }
    }

    @Override
    public List<PayDetail> getPayDetailsByPayId(String payId) {
        String result = remoteCall.callParamsByPost("1511", new Param(
                "payId", payId));
        try {
            PayDetail[] payDetails = objectMapper.readValue(result, PayDetail[].class);
            // The reply is decoded as an array and then turned into a List by ArrayUtils.
            return ArrayUtils.arrayToList(payDetails);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, this.application);
        }
    }

    /**
     * Checks discount plan permission for a user id that is already known, without any login step.
     */
    @Override
    public CheckPermissionResult checkHasDiscountPlanPermission(String opUserId,
                                                                String discountPlanId) {
        Assert.hasLength(opUserId, "opUserId" + application.getString(R.string. orderpo_not_blank));
        Assert.hasLength(discountPlanId,  application.getString(R.string. orderpo_rationID_blank));
        return assertUserHasDiscountPlanPermission(discountPlanId, opUserId);
    }

    /**
     * Applies a card discount under operation 1505 and reloads the total pay when the reply ends
     * with TRUE; this reload runs without taking cashLock.
     */
    @Override
    public void calculateByCard(String totalPayId, CardDetail cardDetail, String cardEntityId,
                                String operatorId) {
        String result = remoteCall.callParamsByPost("1505",
                new Param("totalPayId", totalPayId),
                new Param("cardDetail", cardDetail),
                new Param("cardEntityId", cardEntityId),
                new Param("operatorId", operatorId));

        try {
            if (!objectMapper.readValue(result, String.class).endsWith("TRUE")) {
                return;
            }

            // 重新加载整单金额
            orderPoService.reloadTotalPay(totalPayId);

        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public Pay saveOrUpdateVipCardPay(String kindPayId, String cardEntityId, String cardId,
                                      double payFee, double charge, String totalPayId,
                                      List<PayDetailVO> payDetailVOs, String operator, String OpUserId, boolean isCheckFee) {

        throw new UnsupportedOperationException();
    }

    @Override
    public void calculateByMemberPrice(String totalPayId, String operatorId, String ratioCause) {

        throw new UnsupportedOperationException();
    }

    @Override
    public List<Instance> getAccountInstances(String totalPayId) {

        throw new UnsupportedOperationException();
    }

    @Override
    public void processServiceBill(ServiceBill serviceBill) {

        throw new UnsupportedOperationException();
    }

    /**
     * Fire-and-forget request under operation 1516; the reply is not read, and operator id and
     * name are sent along.
     */
    @Override
    public void clearRatio(String totalPayId, String operatorId, String operatorName) {
        remoteCall.callParamsByPost("1516",
                new Param("totalPayId", totalPayId),
                new Param("operatorId", operatorId),
                new Param("operatorName", operatorName));
    }

    @Override
    public double getPayedFee(String totalPayId) {
        return 0;
    }
    /**
     * Lists every payment of a total pay under operation 1509, decoded from a JSON array.
     */
    @Override
    public List<Pay> getPays(String totalPayId) {
        String result = remoteCall.callParamsByPost("1509", new Param(
                "totalPayId", totalPayId));
        try {
            Pay[] pay = objectMapper.readValue(result, Pay[].class);
            return ArrayUtils.arrayToList(pay);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, this.application);
        }
    }

    @Override
    public void deletePayById(String payId) {

        throw new UnsupportedOperationException();
    }

    @Override
    public void calculateByCardWithoutCoverOriginal(String totalPayId, CardDetail cardDetail,
                                                    String cardEntityId, String operatorId) {

        throw new UnsupportedOperationException();
    }

    /**
     * Clears one payment under operation 1515 and returns true only when the decoded reply equals
     * TRUE.
     */
    @Override
    public boolean clearPayById(String payId, String operatorId) {
        String result = remoteCall.callParamsByPost("1515",
                new Param("payId", payId),
                new Param("operatorId", operatorId));

        try {
            return objectMapper.readValue(result, String.class).equals("TRUE");
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, this.application);
        }
    }

    @Override
    public void invoicing(String totalPayId, String invoiceTitle, String invoiceCode,
                          String operatorId) {

    }

    @Override
    public Pay saveOrUpdateNetPay(String kindPayId, Short type, String onlineBillId, double payFee,
                                  double charge, String totalPayId, List<PayDetailVO> payDetailVOs, String operator,
                                  String OpUserId) {

        throw new UnsupportedOperationException();
    }

    /**
     * Fire-and-forget request under operation 1506 that sends only the total pay id.
     */
    @Override
    public void clearRatio(String totalPayId) {
        remoteCall.callParamsByPost("1506",
                new Param("totalPayId", totalPayId));
    }

    @Override
    public void cancelRatioDegreePay(String totalPayId, String orderId, String operatorId) {

    }

    /**
     * Ends payment under operation 1517 with item count and price totals, and reads a RemoteResult
     * instead of a plain string.
     */
    @Override
    public boolean endPay(String totalPayId, Double invoiceAmount, String invoiceCode, String invoiceTitle, String operatorId, double instanceTotalCount, double instanceTotalPrice) {
        String result = remoteCall.callParamsByPost("1517", new Param(
                "totalPayId", totalPayId), new Param("invoiceAmount", invoiceAmount),
                new Param("operatorId", operatorId),
                new Param("instanceTotalCount", instanceTotalCount),
                new Param("instanceTotalPrice", instanceTotalPrice));

        try {
            RemoteResult remoteResult = objectMapper.readValue(result, RemoteResult.class);
            // A code of 1 means success; any other code throws a BizException with the server
            // message, which the catch below then passes through processException.
            if (1 == remoteResult.getCode()) {
                return true;
            } else {
                throw new BizException(remoteResult.getMessage());
            }
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, this.application);
        }
    }

    @Override
    public Pay saveOrUpdatePay(String kindPayId, double payFee, double charge, String totalPayId, List<PayDetailVO> payDetailVOs,
                               String operator, String OpUserId, int couponTypeId, String couponTypeName) {
        return null;
    }

    @Override
    public Pay saveOrUpdateVipCardPay(String kindPayId, Short type, String cardEntityId, String cardId, double payFee, double charge,
                                      String totalPayId, List<PayDetailVO> payDetailVOs, String operator, String OpUserId, boolean isCheckFee, String waitingpayId) {
        throw new UnsupportedOperationException();
    }
}
