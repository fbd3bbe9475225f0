/*
 * Stores pending work as WaitingTask rows through IBaseService and exchanges them with a task
 * server over HTTP POST. A task is created locally with its payload serialized to JSON, then sent
 * and marked in-process. After that it is either checked against the server, which feeds status
 * results to ITaskResultHandler, or closed by processWaitingTask, which updates the order items
 * and the order and retires the task. Server calls in this class go through the private
 * callParamsByPost, which validates the platform's server IP before building the URL.
 * getUnCheckWaitingTaskIds picks which tasks are due for checking.
 */
package com.elnolin.embed.service.client.json;

import android.app.Application;
import android.database.Cursor;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.task.ITaskType;
import com.elnolin.eatery.task.vo.AddInstances;
import com.elnolin.eatery.task.vo.InstanceForm;
import com.elnolin.eatery.task.vo.MiniNewOrder;
import com.elnolin.eatery.task.vo.NewOrder;
import com.elnolin.eatery.task.vo.TaskResult;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.BizValidateException;
import com.elnolin.embed.exception.ServiceException;
import com.elnolin.embed.message.client.ITaskResultHandler;
import com.elnolin.embed.remote.R;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.IWaitingTaskService;
import com.elnolin.embed.service.client.IRemoteCall;
import com.elnolin.embed.service.client.Param;
import com.elnolin.embed.support.IExecuteCallback;
import com.elnolin.embed.support.SqlQueryBuilder;
import com.elnolin.embed.util.MobileUtils;
import com.elnolin.embed.util.SignUtil;
import com.elnolin.embed.util.ValidateUtil;
import com.elnolin.task.bo.WaitingTask;
import com.elnolin.task.bo.WaitingTaskVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class WaitingTaskServiceImpl implements IWaitingTaskService {

	/**
	 * Five seconds in milliseconds; tasks created within this many milliseconds of now are left
	 * out of getUnCheckWaitingTaskIds.
	 */
	private static final int MIN_SPLIT_TIME = 1000 * 5;

	private Application application;
	private Platform platform;
	private ObjectMapper objectMapper;
	private IBaseService baseService;
	private IRemoteCall remoteCall;
	private ITaskResultHandler taskResultHandler;

	public WaitingTaskServiceImpl(Application application, Platform platform,
								  ObjectMapper objectMapper, IBaseService baseService,
								  IRemoteCall remoteCall, ITaskResultHandler taskResultHandler) {
		this.application = application;
		this.platform = platform;
		this.objectMapper = objectMapper;
		this.baseService = baseService;
		this.remoteCall = remoteCall;
		this.taskResultHandler = taskResultHandler;
	}

	@Override
	public WaitingTask createWaitingTask(int type, String orderId,
										 String seatId, String entityId, Object object) {
		return createWaitingTask(type, orderId, seatId, entityId, object, null);
	}

	@Override
	public WaitingTask createWaitingTask(int type, String orderId,
										 String seatId, String entityId, Object object, String showContent) {
		WaitingTask waitingTask = new WaitingTask();
		// The area id is looked up from the seat only when a seat id is given and that seat
		// exists; otherwise it stays null.
		String areaId = null;
		if (StringUtils.isNotBlank(seatId)) {
			Seat seat = baseService.get(Seat.class, seatId);
			if (seat != null) {
				areaId = seat.getAreaId();
			}
		}
		waitingTask.setOrderId(orderId);
		waitingTask.setAreaId(areaId);
		waitingTask.setType(type);
		waitingTask.setSeatId(seatId);
		// The stored entity id comes from the platform, not from the entityId argument.
		waitingTask.setEntityId(platform.getEntityId());
		waitingTask.setStatus(WaitingTask.STATUS_UN_PROCESS);
		waitingTask.setShowContent(showContent);
		try {
			// A serialization failure throws BizException before the save, so no task row is
			// written.
			waitingTask.setContent(objectMapper.writeValueAsString(object));
		} catch (JsonProcessingException e1) {
			throw new BizException(e1);
		}

		baseService.save(waitingTask);
		return waitingTask;
	}

	private String callParamsByPost(String method, Param... params) {
		// Both checks on the platform's server IP run before any network use; a blank or malformed
		// IP throws BizValidateException with a localized message.
		if (StringUtils.isBlank(platform.getServerIp())) {
			throw new BizValidateException(application.getString(R.string.remote_IP_blank));
		}
		if (!ValidateUtil.isValidIP(platform.getServerIp())) {
			throw new BizValidateException(application.getString(R.string.remote_IP_format_wrong));
		}
		String url = String.format("http://%s:%s/elnolin/v1/task?m=%s", platform.getServerIp(), platform.getServerPort(), method);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if (params != null && params.length > 0) {
			for (Param p : params) {
				// Params with null values are dropped, so the server sees the key as missing
				// rather than as an empty value.
				if (p.getValue() != null) {
					paramsMap.put(p.getKey(), p.getValue());
				}
			}
		}
		return MobileUtils.post(url, paramsMap, application);
	}

	@Override
	public void processWaitingTask(String deviceId, String waitingTaskId, String orderId, Short status, String msg) {
		processWaitingTask(deviceId, waitingTaskId, orderId, status, msg, null);
	}

	@Override
	public void processWaitingTask(String deviceId, String waitingTaskId, String orderId, Short status, String msg, String result) {
		// A blank id, or an id with no stored task, is a silent no-op.
		if (StringUtils.isBlank(waitingTaskId)) {
			return;
		}
		WaitingTask waitingTask = baseService.get(WaitingTask.class, waitingTaskId);
		if (waitingTask != null) {
			NewOrder newOrder = null;
			AddInstances addInstances = null;
			MiniNewOrder miniNewOrder = null;
			// Only the three order types below touch items; any other type goes straight to the
			// order update.
			if (ITaskType.NEW_ORDER == waitingTask.getType().intValue()) {
				try {
					newOrder = objectMapper.readValue(waitingTask.getContent(), NewOrder.class);
					List<Instance> instances = newOrder.getInstances();
					if (instances != null && !instances.isEmpty()) {
						for (Instance instance : instances) {
							// Success retires each item by clearing its valid flag, failure marks
							// it with the fail status, and any other status leaves the items as
							// they are. The items saved are the copies rebuilt from the task's
							// JSON content, not rows reloaded from the store.
							if (TaskResult.STATUS_PROCESS_SUCCESS.equals(status)) {//成功
								instance.setIsValid(Base.FALSE);
								baseService.save(instance);
							} else if (TaskResult.STATUS_PROCESS_FAIL.equals(status)) {//失败
								instance.setStatus(Instance.STATUS_PROCESS_FAIL);
								baseService.save(instance);
							}
						}
					}
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (ITaskType.ADD_INSTANCES == waitingTask.getType().intValue()) {//添菜
				try {
					addInstances = objectMapper.readValue(waitingTask.getContent(), AddInstances.class);
					List<Instance> instances = addInstances.getInstances();
					if (instances != null && !instances.isEmpty()) {
						for (Instance instance : instances) {
							if (TaskResult.STATUS_PROCESS_SUCCESS.equals(status)) {//成功
								instance.setIsValid(Base.FALSE);
								baseService.save(instance);
							} else if (TaskResult.STATUS_PROCESS_FAIL.equals(status)) {//失败
								instance.setStatus(Instance.STATUS_PROCESS_FAIL);
								baseService.save(instance);
							}
						}
					}
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (ITaskType.NEW_ORDER_MINI == waitingTask.getType().intValue()) {
				try {
					miniNewOrder = objectMapper.readValue(waitingTask.getContent(), MiniNewOrder.class);
					List<InstanceForm> instanceFroms = miniNewOrder.getInstanceForms();
					if (instanceFroms != null && !instanceFroms.isEmpty()) {
						for (InstanceForm instanceForm : instanceFroms) {
							if (TaskResult.STATUS_PROCESS_SUCCESS.equals(status)) {//成功
								// Mini orders carry item forms, so each item is reloaded by its
								// form id and skipped if it is no longer stored.
								Instance instance = baseService.get(Instance.class, instanceForm.getId());
								if (instance != null) {
									instance.setIsValid(Base.FALSE);
									baseService.save(instance);
								}
							} else if (TaskResult.STATUS_PROCESS_FAIL.equals(status)) {//失败
								Instance instance = baseService.get(Instance.class, instanceForm.getId());
								if (instance != null) {
									instance.setStatus(Instance.STATUS_PROCESS_FAIL);
									baseService.save(instance);
								}
							}
						}
					}
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// For every status, the order named by orderId and its total pay are retired; an
			// orderId with no stored order skips this.
			Order oldOrder = baseService.get(Order.class, orderId);
			if (null != oldOrder) {
				oldOrder.setIsValid(Base.FALSE);
				baseService.save(oldOrder);
				TotalPay totalPay = baseService.get(TotalPay.class, oldOrder.getTotalpayId());
				if (totalPay != null) {
					totalPay.setIsValid(Base.FALSE);
					baseService.save(totalPay);
				}
			}
			// The task takes the caller's orderId, status and result text, and is retired by
			// clearing its valid flag.
			waitingTask.setOrderId(orderId);
			waitingTask.setStatus(status);
			waitingTask.setIsValid(Base.FALSE);
			waitingTask.setShowResult(result);
			baseService.save(waitingTask);
		}
	}

	@Override
	public void checkWaitingTasks(List<String> taskIds) {
		try {
			// Asks the server for the state of the given task ids; a ServiceException from this
			// call, or from the handling below, sends every id down the failure branch at the
			// bottom.
			String result = callParamsByPost("104", new Param(
					"taskIds", taskIds));
			// Ids the server reported on; any requested id missing from this list is treated as
			// unknown to the server.
			List<String> succcessIds = new ArrayList<String>();
			if (StringUtils.isNotBlank(result)) {

				try {
					WaitingTaskVO[] waitingTaskVOs = objectMapper.readValue(result, WaitingTaskVO[].class);
					for (WaitingTaskVO waitingTaskVO : waitingTaskVOs) {
						succcessIds.add(waitingTaskVO.getTaskId());
						// Only un-processed and in-process states are forwarded to the handler;
						// other states count as reported but produce no result here. Example:
						// request [a, b, c], and the server returns a as un-processed and b in
						// another state: a is forwarded, b is silent, and c gets a failure result
						// if its row still exists.
						if (WaitingTask.STATUS_UN_PROCESS.equals(waitingTaskVO.getStatus())) {
							TaskResult taskResult = new TaskResult(waitingTaskVO.getTaskId(), TaskResult.STATUS_UN_PROCESS.shortValue());
							this.taskResultHandler.doResult(taskResult);
						} else if (WaitingTask.STATUS_IN_PROCESS.equals(waitingTaskVO.getStatus())) {
							TaskResult taskResult = new TaskResult(waitingTaskVO.getTaskId(), TaskResult.STATUS_IN_PROCESS.shortValue());
							this.taskResultHandler.doResult(taskResult);
						}
					}

					for (String sourceTaskId : taskIds) {
						if (succcessIds.contains(sourceTaskId)) {
							continue;
						} else {

							WaitingTask wt = baseService.get(WaitingTask.class, sourceTaskId);
							if (wt != null) {
								// The failure result carries the device id stored on the task and
								// a message saying the object was not found on the server.
								TaskResult taskResult = new TaskResult(wt.getOfflineDeviceId(), sourceTaskId, WaitingTask.STATUS_PROCESS_FAIL.shortValue(), "服务器上找不到该对象");
								this.taskResultHandler.doResult(taskResult);
							}
						}
					}

					// A blank reply or a parse error leaves the method without sending a result
					// for any id.
					return;
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (ServiceException e) {
			// Every requested id that still has a local row is reported failed with the same
			// message.
			for (String taskId : taskIds) {
				WaitingTask wt = baseService.get(WaitingTask.class, taskId);
				if (wt != null) {
					TaskResult taskResult = new TaskResult(wt.getOfflineDeviceId(), taskId, WaitingTask.STATUS_PROCESS_FAIL.shortValue(), "服务器上找不到该对象");
					this.taskResultHandler.doResult(taskResult);
				}
			}
		}
	}

	@Override
	public boolean sendWaitingTask(String taskId) {
		if (StringUtils.isBlank(taskId)) {
			return false;
		}
		// The signed map holds the same six fields that are passed to the post, all as strings,
		// with the type converted by String.valueOf.
		Map<String, String> paramMap = new HashMap<>();
		WaitingTask waitingTask = baseService.get(WaitingTask.class, taskId);
		if (waitingTask == null) {
			return false;
		}
		String areaId = waitingTask.getAreaId();
		String seatId = waitingTask.getSeatId();
		Integer type = waitingTask.getType();
		String entityId = waitingTask.getEntityId();
		String content = waitingTask.getContent();

		paramMap.put("taskId", taskId);
		paramMap.put("type", String.valueOf(type));
		paramMap.put("seatId", seatId);
		paramMap.put("areaId", areaId);
		paramMap.put("entityId", entityId);
		paramMap.put("content", content);
		String sign = SignUtil.sign(paramMap,application);
		String resultStr = callParamsByPost("101", new Param("taskId",
				taskId), new Param("type", String.valueOf(type)),
				new Param("seatId", seatId), new Param("areaId", areaId),
				new Param("entityId", entityId), new Param("content", content),
				new Param("sign", sign));
		try {
			// The reply must be a JSON boolean; true moves the task to in-process and saves it,
			// while false returns false and leaves the task unchanged. Mapping errors become
			// BizException.
			Boolean result = objectMapper.readValue(resultStr, Boolean.class);
			if (result) {
				waitingTask.setStatus(WaitingTask.STATUS_IN_PROCESS);
				baseService.save(waitingTask);
				return true;
			}
		} catch (JsonParseException e) {
			throw new BizException(e);
		} catch (JsonMappingException e) {
			throw new BizException(e);
		} catch (IOException e) {
			throw new BizException(e);
		}
		return false;
	}

	@Override
	public List<WaitingTask> getAllWaitingTask() {
		QueryBuilder qb = new QueryBuilder();
		// Every stored task, newest OPTIME first, with no validity or status filter.
		qb.orderByDesc("OPTIME");
		return baseService.query(WaitingTask.class, qb);
	}

	@Override
	public List<String> getUnCheckWaitingTaskIds(long beginTime) {
		// Picks at most 10 ids of valid tasks in status 1 or 2 that were created inside the
		// window, oldest first. Example: beginTime 0 and a clock of 100000 give the window 0 to
		// 95000, so a task created at 97000 waits for a later call.
		SqlQueryBuilder sqb = new SqlQueryBuilder(
				"SELECT ID FROM WAITINGTASK WHERE ISVALID = 1");
		sqb.addSql("and STATUS in (1,2)");
		sqb.addSql("and CREATETIME BETWEEN ? and ?", new String[] { String.valueOf(beginTime), String.valueOf(System.currentTimeMillis() - MIN_SPLIT_TIME) });
		sqb.addSql("ORDER BY CREATETIME ASC");
		StringBuilder page = new StringBuilder();
		page.append(" limit ").append(10).append(" offset ").append(0);
		sqb.addSql(page.toString());
		List<String> waitingTaskIds = baseService.selectList(String.class, sqb, new IExecuteCallback() {

			@Override
			public Object execute(Cursor cursor) {
				// Only the first column, the id, is read from each row.
				return cursor.getString(0);
			}
		});
		return waitingTaskIds;
	}
}
