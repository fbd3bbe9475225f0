/*
 * Checks RemoteCloudTaskServiceImpl.downloadFile against a local HttpServer on a free port, and
 * checks order-result parsing in ParseContentUtils. serviceAnswering starts a server whose
 * /cashierload/downloadFile handler stores the posted form in request and answers with a fixed
 * body. It then builds the service with every root pointing at that server, and stop() shuts the
 * server after each test.
 */
package com.elnolin.mobile.task.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elnolin.eatery.vo.SendResult2;
import com.elnolin.embed.sync.SyncFileData;
import com.elnolin.mobile.task.util.ParseContentUtils;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RemoteCloudTaskServiceImplTest {

	/**
	 * Properties the models do not declare are skipped instead of failing the parse.
	 */
	private final ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	private HttpServer server;
	private String request;

	/** A local endpoint that records the form it is sent and answers with the given body. */
	private RemoteCloudTaskServiceImpl serviceAnswering(final String reply) throws Exception {
		// Port 0 lets the system choose a free port, which is read back from getAddress().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cashierload/downloadFile", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// The body is read in full before replying, so request is already set when
			// downloadFile returns.
			in.transferTo(body);
			request = body.toString("UTF-8");
			byte[] bytes = reply.getBytes("UTF-8");
			// The content length is the UTF-8 byte count, which differs from the character count
			// for non-ASCII replies.
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		String root = "http://127.0.0.1:" + server.getAddress().getPort();
		// The same root is passed for each URL argument, so whichever base downloadFile uses
		// reaches this server.
		return new RemoteCloudTaskServiceImpl(RuntimeEnvironment.getApplication(), "secret", "device", 1, 1, objectMapper, root,
				root, new HashMap<String, String>(), root);
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void successReplyGivesTheModel() throws Exception {
		SyncFileData data = serviceAnswering(
				"{\"success\":true,\"model\":{\"dataVersion\":\"v7\",\"dataCount\":\"68\",\"fileUrl\":\"http://x/f.zip\",\"cashVersion\":540}}")
				.downloadFile("e1");
		assertEquals("v7", data.getDataVersion());
		assertEquals(Integer.valueOf(540), data.getCashVersion());
		// The form sent holds the entity id and a sign field; the sign's value is not checked.
		assertTrue(request.contains("entityId=e1"));
		assertTrue(request.contains("sign="));
	}

	@Test
	public void errorReplyThrowsItsMessage() throws Exception {
		try {
			// A reply with success false surfaces as a RuntimeException carrying the reply's
			// message.
			serviceAnswering("{\"success\":false,\"message\":\"no shop data\"}").downloadFile("e1");
			fail();
		} catch (RuntimeException e) {
			assertEquals("no shop data", e.getMessage());
		}
	}

	@Test
	public void newOrderResultIsRead() {
		// JSON arrays map to String arrays on SendResult2, and the nested order object maps to its
		// order.
		SendResult2 result = ParseContentUtils.parseSendResult2(
				"{\"order\":{\"id\":\"o1\",\"code\":12},\"successInstanceIds\":[\"i1\",\"i2\"],\"errorMsgs\":[\"鱼已沽清\"]}", objectMapper);
		assertEquals("o1", result.getOrder().getId());
		assertArrayEquals(new String[] { "i1", "i2" }, result.getSuccessInstanceIds());
		assertEquals("鱼已沽清", result.getErrorMsgs()[0]);
	}
}
