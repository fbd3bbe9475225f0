/*
 * Converts cloud task and message content between JSON text and typed objects with a
 * caller-supplied Jackson ObjectMapper. Each parse method builds the JavaType for its target and
 * hands it to the private parse, which owns the blank check and the error handling, so every
 * reader fails the same way. Writing goes through writeValueAsString, which turns a Jackson
 * failure into an unchecked BizException. The mapper comes from the caller, so its configuration
 * decides which text is accepted.
 */
package com.elnolin.mobile.task.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.vo.SendResult;
import com.elnolin.eatery.vo.SendResult2;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.exception.BizException;
import com.elnolin.mobile.task.vo.CancelInstance;
import com.elnolin.mobile.task.vo.CustomerOrder;
import com.elnolin.mobile.task.vo.CustomerPayOrder;
import com.elnolin.mobile.task.vo.MiniWaiterNewOrder;
import com.elnolin.mobile.task.vo.PrintCustomer;
import com.elnolin.mobile.task.vo.PrintOrder;
import com.elnolin.mobile.task.vo.UrgeInstances;
import com.elnolin.mobile.task.vo.WaiterDrawInstance;
import com.elnolin.mobile.task.vo.WaiterEditInstancePrice;
import com.elnolin.mobile.task.vo.WaiterEditInstanceWeight;
import com.elnolin.task.bo.ResultMessage;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 云任务/云消息内容(JSON)的读写.
 * parse* 对空白或无法解析的内容返回 null.
 */
public class ParseContentUtils {

	/**
	 * null 写作 "null"; 无法序列化时抛 BizException.
	 */
	public static String writeValueAsString(Object value, ObjectMapper objectMapper) {
		// JsonProcessingException is checked, so wrapping it lets callers write JSON without a try
		// block; the original exception is kept as the cause.
		try {
			return objectMapper.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new BizException(e.getMessage(), e);
		}
	}

	public static MiniWaiterNewOrder parseMiniWaiterNewOrder(String content, ObjectMapper objectMapper) {
		// constructType is enough for a plain class; a generic target needs the TypeFactory, as
		// parseInstances shows.
		return parse(content, objectMapper.constructType(MiniWaiterNewOrder.class), objectMapper);
	}

	/**
	 * 点菜结果: {order, successInstanceIds, errorMsgs, newSuitOldChildId}
	 */
	public static SendResult2 parseSendResult2(String content, ObjectMapper objectMapper) {
		return parse(content, objectMapper.constructType(SendResult2.class), objectMapper);
	}

	public static SendResult parseSendResult(String content, ObjectMapper objectMapper) {
		return parse(content, objectMapper.constructType(SendResult.class), objectMapper);
	}

	/**
	 * 消息结果: {rm: 结果, em: 错误信息}
	 */
	public static ResultMessage parseRsultMessage(String content, ObjectMapper objectMapper) {
		return parse(content, objectMapper.constructType(ResultMessage.class), objectMapper);
	}

	public static CustomerOrder parseCustomerOrder(String content, ObjectMapper objectMapper) {
		return parse(content, objectMapper.constructType(CustomerOrder.class), objectMapper);
	}

	public static CustomerPayOrder parseCustomerPayOrder(String content, ObjectMapper objectMapper) {
		return parse(content, objectMapper.constructType(CustomerPayOrder.class), objectMapper);
	}

	/**
	 * 扫码点菜结果: 菜品数组
	 */
	public static List<Instance> parseInstances(String content, ObjectMapper objectMapper) {
		// With a bare List.class Jackson would fill the list with maps; the collection type makes
		// it build an Instance for each array element.
		return parse(content, objectMapper.getTypeFactory().constructCollectionType(List.class, Instance.class),
				objectMapper);
	}

	public static PrintCustomer parsePrintCustomer(String content, ObjectMapper objectMapper) {
		return parse(content, objectMapper.constructType(PrintCustomer.class), objectMapper);
	}

	public static PrintOrder parsePrintOrder(String content, ObjectMapper objectMapper) {
		return parse(content, objectMapper.constructType(PrintOrder.class), objectMapper);
	}

	public static WaiterDrawInstance parseWaiterDrawInstance(String content, ObjectMapper objectMapper) {
		return parse(content, objectMapper.constructType(WaiterDrawInstance.class), objectMapper);
	}

	public static UrgeInstances parseUrgeInstances(String content, ObjectMapper objectMapper) {
		return parse(content, objectMapper.constructType(UrgeInstances.class), objectMapper);
	}

	public static CancelInstance parseCancelInstance(String content, ObjectMapper objectMapper) {
		return parse(content, objectMapper.constructType(CancelInstance.class), objectMapper);
	}

	public static WaiterEditInstancePrice parseWaiterEditInstancePrice(String content, ObjectMapper objectMapper) {
		return parse(content, objectMapper.constructType(WaiterEditInstancePrice.class), objectMapper);
	}

	public static WaiterEditInstanceWeight parseWaiterEditInstanceWeight(String content, ObjectMapper objectMapper) {
		return parse(content, objectMapper.constructType(WaiterEditInstanceWeight.class), objectMapper);
	}

	private static <T> T parse(String content, JavaType type, ObjectMapper objectMapper) {
		// Blank covers null, empty and whitespace-only text; such content counts as no payload and
		// never reaches Jackson.
		if (StringUtils.isBlank(content)) {
			return null;
		}
		try {
			// JsonProcessingException covers both syntax errors and type mismatches; content
			// holding the JSON literal null also yields null, so callers cannot tell missing,
			// malformed and null content apart.
			return objectMapper.readValue(content, type);
		} catch (JsonProcessingException e) {
			// The failure is only printed to standard error; the caller just sees null, the same
			// as for blank content.
			e.printStackTrace();
			return null;
		}
	}
}
