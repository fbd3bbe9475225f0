package com.elnolin.embed.service.client.sync;

import alib.except.DataTransmissionException;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One block of group data pulled from the base station: the data lines starting at a line index,
 * and the data version they belong to. The base station may name the index, line count and
 * version in the "Line-Index", "Line-Count" and "File-Version" headers; when absent, the requested
 * index, the lines in the body and the requested version are used.
 */
public class SyncDataFile {

    private final int index;

    private final int lineCount;

    private final String version;

    private final byte[] data;

    /**
     * Reads and closes the response; a response that is not 2xx is rejected, so the caller falls
     * back to the client's error code.
     */
    public SyncDataFile(int lineIndex, String version, Response response) throws IOException, DataTransmissionException {
        try {
            if (!response.isSuccessful()) {
                throw new DataTransmissionException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            this.data = body == null ? new byte[0] : body.bytes();
            this.index = intHeader(response, "Line-Index", lineIndex);
            this.lineCount = intHeader(response, "Line-Count", countLines(data));
            String v = response.header("File-Version");
            this.version = v == null ? version : v;
        } finally {
            response.close();
        }
    }

    private static int intHeader(Response response, String name, int def) throws DataTransmissionException {
        String value = response.header(name);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new DataTransmissionException(name + "=" + value, e);
        }
    }

    private static int countLines(byte[] bytes) {
        int n = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '\n' || i == bytes.length - 1) {
                n++;
            }
        }
        return n;
    }

    public int getIndex() {
        return index;
    }

    public int getLineCount() {
        return lineCount;
    }

    public String getVersion() {
        return version;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SyncDataFile{index=" + index + ", lineCount=" + lineCount + ", version=" + version + "}";
    }
}
