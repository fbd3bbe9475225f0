/*
 * Parses scanned QR strings into seat, entity and shop codes, accepting a pipe-separated form or
 * text that follows a fixed order or shop prefix.
 */
package com.elnolin.firewaiter.util;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 获取二维码辅助类
 */
public class QrCodeHelper {
	private static final String QR_CODE_PREFIX = "http://qr.vendor.example/ma/order/";
	private static final String QR_SHOP_CODE_PREFIX = "http://qr.vendor.example/ma/shop/";

	public static String getQrCode(String qrstr) {
		String qrCode = "";
		// Pipe form: "SD|abc" splits into ["SD", "abc"] and yields abc; an empty second part
		// leaves the empty string.
		if (qrstr.startsWith("SD") && qrstr.contains("|")) {
			String[] qrCodes = qrstr.split("\\|");
			if (!TextUtils.isEmpty(qrCodes[1])) {
				qrCode = qrCodes[1];
			}
		} else {
			// Other strings keep whatever follows the first QR_CODE_PREFIX.length() characters.
			qrCode = qrstr.substring(QR_CODE_PREFIX.length());
		}

		return qrCode;
	}

	//新老二唯码兼容
	public static HashMap<String, String> getQrCodeWithEid(String qrstr) {
		HashMap<String, String> map = new HashMap<String, String>();
		String qrCode = "";
		String entityId = "";
		String signKey = "";
		// Pipe form: "ZW|e1|q1" gives entityId e1 and seatQRCode q1, with no signKey.
		if (qrstr.startsWith("ZW") && qrstr.contains("|")) {
			String[] qrCodes = qrstr.split("\\|");
			entityId = qrCodes[1];
			qrCode = qrCodes[2];
		} else {
			// After the prefix, "e1/q1/k1" yields entityId e1, seat code q1 and signKey k1, while
			// "e1" alone leaves the seat code empty.
			String[] qrCodes = qrstr.substring(QR_CODE_PREFIX.length()).split("\\/");
			entityId = qrCodes[0];
			if (qrCodes.length > 1) {
				qrCode = qrCodes[1];
			}
			if (qrCodes.length == 3) {
				signKey = qrCodes[2];
			}
		}
		map.put("entityId", entityId);
		map.put("seatQRCode", qrCode);
		// signKey is added only when non-empty, so callers must handle the key being absent.
		if (!signKey.isEmpty()) {
			map.put("signKey", signKey);
		}
		return map;
	}

	public static String getQrCodeShop(String qrstr) {
		return qrstr.substring(QR_SHOP_CODE_PREFIX.length());
	}

	/**
	 * .../ma/shop?shopId=%@ shopId  0
	 * .../ma/order/%@/%@   entityId  seat 1
	 * .../ma/order/%@      tempToken 2
	 */
	@Deprecated
	public static int getType(String resultString) {
		// This literal has no trailing slash, so it also matches the shop?shopId form listed
		// above.
		if (resultString.startsWith("http://qr.vendor.example/ma/shop")) {
			return 0;
		}
		if (resultString.startsWith(QR_CODE_PREFIX)) {
			String temp = resultString.substring(QR_CODE_PREFIX.length());
			if (temp.contains("/")) {
				return 1;
			} else {
				return 2;
			}
		}
		return -1;
	}
}
