/*
 * Implements IKitchenService as a client that posts a code string and named Param values through
 * IRemoteCall, then maps the returned JSON text onto value objects with Jackson's ObjectMapper.
 * Array responses are read as Java arrays and turned into lists with ArrayUtils.arrayToList, while
 * paged responses are read as InstanceGetBillPage and copied into a Page by convertToPage. Each
 * remote method catches any Throwable, passes it with the Application to
 * RemoteExceptionHandler.processException and throws what that returns, so transport and parse
 * failures reach callers by one unchecked path. The three collaborators come only from the
 * constructor.
 */
package com.elnolin.embed.service.client.json;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.kitchen.vo.KitchenIncrementWaitOrders;
import com.elnolin.eatery.kitchen.vo.KitchenMessageResult;
import com.elnolin.embed.Page;
import com.elnolin.embed.service.IKitchenService;
import com.elnolin.embed.service.client.IRemoteCall;
import com.elnolin.embed.service.client.Param;
import com.elnolin.embed.service.client.json.vo.InstanceGetBillPage;
import com.elnolin.embed.util.ArrayUtils;
import com.elnolin.embed.vo.InstanceGetBillVO;
import com.elnolin.embed.vo.KitchenMessage;
import com.elnolin.embed.vo.KitchenResult;
import com.elnolin.embed.vo.KitchenWaitOrders;
import com.elnolin.kitchen.bo.InstanceGetBill;
import com.elnolin.kitchen.bo.InstanceGetOp;
import com.elnolin.kitchen.bo.Pantry;

import java.util.List;

public class KitchenServiceClient implements IKitchenService {

    private IRemoteCall remoteCall;
    private ObjectMapper objectMapper;
    private Application application;

    /**
     * Stores the collaborators as given, without null checks; a null remoteCall or objectMapper
     * surfaces only when a method uses it, and the resulting exception is then routed through
     * processException like any other failure.
     */
    public KitchenServiceClient(IRemoteCall remoteCall, ObjectMapper objectMapper, Application application) {
        this.remoteCall = remoteCall;
        this.objectMapper = objectMapper;
        this.application = application;
    }

    @Override
    public void changeInstanceGetBillSeat(String orderId, String targetSeat) {
    }

    @Override
    public void mergeOrder(String sourceId, String targetId) {
    }

    @Override
    public KitchenWaitOrders queryKitchOrders(String pantryPointId) {
        try {
            // Posts "1201" with pantryPointId, and readValue maps a single JSON object onto
            // KitchenWaitOrders.
            String jsonStr = remoteCall.callParamsByPost("1201", new Param("pantryPointId", pantryPointId));
            return objectMapper.readValue(jsonStr, KitchenWaitOrders.class);
        } catch (Throwable e) {
            // The result of processException is thrown here, so the method returns only on
            // success; because Throwable is caught, Errors raised during the call also take this
            // path.
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public KitchenResult relateInstanceGetBill(String instanceGetBillId, String cardNo, boolean isForce) {
        try {
            // Differs from the two-argument overload by also sending cardNo and by posting "1207"
            // instead of "1208".
            String jsonStr = remoteCall.callParamsByPost("1207", new Param("instanceGetBillId", instanceGetBillId), new Param("cardNo", cardNo), new Param("isForce", isForce));
            return objectMapper.readValue(jsonStr, KitchenResult.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public InstanceGetBillVO changeInstanceGetBill(String cardNo, Short status) {
        try {
            // status is a boxed Short and is handed to Param as is, null included.
            String jsonStr = remoteCall.callParamsByPost("1209", new Param("cardNo", cardNo), new Param("status", status));
            return objectMapper.readValue(jsonStr, InstanceGetBillVO.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }



    @Override
    public KitchenResult relateInstanceGetBill(String instanceGetBillId, boolean isForce) {
        try {
            String jsonStr = remoteCall.callParamsByPost("1208", new Param("instanceGetBillId", instanceGetBillId), new Param("isForce", isForce));
            return objectMapper.readValue(jsonStr, KitchenResult.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public KitchenResult relateInstanceGetBills(String[] instanceGetBillIds, boolean isForce) {
        try {
            // The whole id array goes into one Param named instanceGetBillIds under code "1211",
            // rather than one call per id.
            String jsonStr = remoteCall.callParamsByPost("1211", new Param("instanceGetBillIds", instanceGetBillIds), new Param("isForce", isForce));
            return objectMapper.readValue(jsonStr, KitchenResult.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public List<KitchenMessage> queryKitchMessages(String pantryPointId) {
        try {
            String jsonStr = remoteCall.callParamsByPost("1202", new Param("pantryPointId", pantryPointId));
            // Reading into an array type lets Jackson parse a top-level JSON array; the list is
            // then built from that array.
            KitchenMessage[] kitchenMessages = objectMapper.readValue(jsonStr, KitchenMessage[].class);
            return ArrayUtils.arrayToList(kitchenMessages);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public List<Pantry> getPantrys() {
        try {
            // No parameters are sent; only the code "1203" is posted.
            String jsonStr = remoteCall.callParamsByPost("1203");
            Pantry[] pantries = objectMapper.readValue(jsonStr, Pantry[].class);
            return ArrayUtils.arrayToList(pantries);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public List<InstanceGetBill> getOrderInstanceGetBills(String orderId) {
        try {
            // Keyed by orderId with code "1204"; the response has to be a JSON array for the
            // InstanceGetBill[] read to succeed, and a parse error goes through processException.
            String jsonStr = remoteCall.callParamsByPost("1204", new Param("orderId", orderId));
            InstanceGetBill[] instanceGetBills = objectMapper.readValue(jsonStr, InstanceGetBill[].class);
            return ArrayUtils.arrayToList(instanceGetBills);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public void endOrder(String orderId) {

    }

    @Override
    public Page<InstanceGetBill> queryOperatedInstanceGetBill(String pantryId, String keyword, int pageNum, int pageSize, String opUserId) {
        try {
            // The pantryId argument is sent under the name pantryPointId, like the other pantry
            // queries, and the paging values are sent as ints.
            String jsonStr = remoteCall.callParamsByPost("1206", new Param("pantryPointId", pantryId), new Param("keyword", keyword), new Param("pageNum", pageNum), new Param("pageSize", pageSize), new Param("opUserId", opUserId));
            // The response is read as InstanceGetBillPage, whose records are an array, and
            // convertToPage turns it into the Page type that is returned.
            InstanceGetBillPage instanceGetBills = objectMapper.readValue(jsonStr, InstanceGetBillPage.class);
            return convertToPage(instanceGetBills);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public List<InstanceGetOp> getInstanceGetOps(String instanceGetBillId) {
        try {
            // Uses the same array-then-list pattern as getPantrys, keyed by instanceGetBillId with
            // code "1210".
            String jsonStr = remoteCall.callParamsByPost("1210", new Param("instanceGetBillId", instanceGetBillId));
            InstanceGetOp[] instanceGetOps = objectMapper.readValue(jsonStr, InstanceGetOp[].class);
            return ArrayUtils.arrayToList(instanceGetOps);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public Page<InstanceGetBill> getPageInstanceGetBills(String pantryPointId, int time, int pageNum, int pageSize) {
        try {
            // Like queryOperatedInstanceGetBill, but posts "1205" with a time value in place of
            // keyword and opUserId; both share convertToPage.
            String jsonStr = remoteCall.callParamsByPost("1205", new Param("pantryPointId", pantryPointId), new Param("time", time), new Param("pageNum", pageNum), new Param("pageSize", pageSize));
            InstanceGetBillPage instanceGetBills = objectMapper.readValue(jsonStr, InstanceGetBillPage.class);
            return convertToPage(instanceGetBills);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public String getPrintMessage(String instanceGetBillId) {
        return null;
    }

    @Override
    public List<InstanceGetBill> queryInstanceGetBills(String pantryCardCode) {
        return null;
    }

    /**
     * Returns null for a null input; otherwise it copies the paging counts and show-page values
     * across and converts the records array to a list.
     */
    private Page<InstanceGetBill> convertToPage(InstanceGetBillPage instanceGetBillPage) {
        Page<InstanceGetBill> instanceGetBillPages = null;
        if (instanceGetBillPage != null) {
            instanceGetBillPages = new Page<InstanceGetBill>();
            instanceGetBillPages.setPageCount(instanceGetBillPage.getPageCount());
            instanceGetBillPages.setPageSize(instanceGetBillPage.getPageSize());
            instanceGetBillPages.setRecordCount(instanceGetBillPage.getRecordCount());
            instanceGetBillPages.setRecords(ArrayUtils.arrayToList(instanceGetBillPage.getRecords()));
            instanceGetBillPages.setShowPage(instanceGetBillPage.getShowPage());
            instanceGetBillPages.setShowPageNum(instanceGetBillPage.getShowPageNum());
        }
        return instanceGetBillPages;
    }

    @Override
    public int countInstanceGetBill(String pantryPointId) {
        return 0;
    }

    @Override
    public KitchenMessageResult queryIncrementKitchenMessages(String pantryPointId, long lastMsgVersion) {
        try {
            // lastMsgVersion is sent as a long Param with code "1212", and the parsed result
            // object is returned unchanged.
            String jsonStr = remoteCall.callParamsByPost("1212", new Param("pantryPointId", pantryPointId), new Param("lastMsgVersion", lastMsgVersion));
            return objectMapper.readValue(jsonStr, KitchenMessageResult.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

	@Override
	public KitchenIncrementWaitOrders queryIncrementKitchOrders(String pantryPointId, long lastBillVersion) {
		try {
            // Mirrors queryIncrementKitchenMessages for orders: it posts code "1213" with
            // lastBillVersion and maps the result onto KitchenIncrementWaitOrders.
            String jsonStr = remoteCall.callParamsByPost("1213", new Param("pantryPointId", pantryPointId), new Param("lastBillVersion", lastBillVersion));
            return objectMapper.readValue(jsonStr, KitchenIncrementWaitOrders.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
	}
}
