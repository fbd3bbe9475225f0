/*
 * Fetches a block of sync data over HTTP with OkHttp. requestFile issues a GET for
 * {host}/{groupPass}/{fileVersion}/{lineIndex} and wraps the response in a SyncDataFile, recording
 * the status code and the Error-Message header. requestFileAsync runs the same request in an
 * AsyncTask that turns any exception into a null result, so callers read getErrorCode and
 * getErrorMsg after get() to learn why nothing came back.
 */
package com.elnolin.embed.service.client.sync;

import alib.except.DataTransmissionException;

import android.os.AsyncTask;
import android.util.Log;

import com.elnolin.embed.util.SingleInetAddressDns;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SyncDataClient {
    /**
     * Connections give up after 5 seconds, and name lookups go through SingleInetAddressDns.
     */
    private OkHttpClient _client = new OkHttpClient.Builder().dns(new SingleInetAddressDns()).connectTimeout(5000
            , TimeUnit.MILLISECONDS).build();
    private String _errorMsg = "";
    /**
     * The code stays 200 and the message stays empty until a response arrives, so after a request
     * that threw they still read as success.
     */
    private int _errorCode = 200;
    private String _host, _groupPass, _fileVersion;

    /**
     * 构造器
     *
     * @param host        命令接收地址:IP地址:端口号
     * @param groupPass   组编码
     * @param fileVersion 客户端的文件版本
     */
    public SyncDataClient(String host, String groupPass, String fileVersion) throws IllegalArgumentException {
        if (host == null) {
            throw new IllegalArgumentException("SyncDataClient" + " - SyncDataClient(String, String, String) | '" +
                    "host" +
                    "' cannot " +
                    "be null" +
                    ".");
        } else if (!host.contains("http://")) {
            host = "http://" + host;
        }
        if (groupPass == null) {
            throw new IllegalArgumentException("SyncDataClient" + " - SyncDataClient(String, String, String) | '" +
                    "groupPass" +
                    "' cannot be null.");
        }
        if (fileVersion == null) {
            throw new IllegalArgumentException("SyncDataClient" + " - SyncDataClient(String, String, String) | '" +
                    "fileVersion" +
                    "' cannot be null.");
        }
        _host = host;
        _groupPass = groupPass;
        _fileVersion = fileVersion;
    }

    /**
     * 从基站拉取最新的组数据文件
     *
     * @return 最新的组数据文件
     */
    public SyncDataFile requestFile(int lineIndex) throws IOException, DataTransmissionException {
        // The line index is appended to the base URL, so with groupPass p and version v, index 500
        // requests {host}/p/v/500.
        Request request = new Request.Builder().get().url(getURL() + Integer.toString(lineIndex)).build();

        Response response = this._client.newCall(request).execute();
        this._errorCode = response.code();
        // A missing Error-Message header is stored as an empty string, so getErrorMsg does not
        // return null after a response.
        this._errorMsg = response.header("Error-Message");
        if (this._errorMsg == null) {
            this._errorMsg = "";
        }
        return new SyncDataFile(lineIndex, this._fileVersion, response);
    }

    /**
     * 拉取最新的组数据文件的线程异步任务
     * task.get() 返回 syncDataFile 对象
     * @return AsyncTask<Integer, Void, SyncDataFile> 线程异步拉取，返回AsyncTask对象
     */
    public AsyncTask<Integer, Void, SyncDataFile> requestFileAsync(int lineIndex) {
        // execute runs doInBackground on a background thread, and the caller reads the result from
        // the returned task with get().
        return (new RequestFileTask()).execute(lineIndex);
    }


    /**
     * @return _host
     */
    public final String getHost() {
        return _host;
    }

    /**
     * @return _groupPass
     */
    public final String getGroupPass() {
        return _groupPass;
    }

    /**
     * @return _fileVersion
     */
    public final String getFileVersion() {
        return _fileVersion;
    }

    /**
     * @return {host}/{groupPass}/{fileVersion}/
     */
    public final String getURL() {
        // The trailing slash lets requestFile append the line index directly.
        return _host + "/" + _groupPass + "/" + _fileVersion + "/";
    }

    public String getErrorMsg() {
        return _errorMsg;
    }

    public int getErrorCode() {
        return _errorCode;
    }

    /**
     * Changing the pass or version changes the URL used by the next request.
     */
    public void setGroupPass(String pass) {
        _groupPass = pass;
    }

    public void setFileVersion(String version) {
        _fileVersion = version;
    }


    // 异步处理任务类
    private class RequestFileTask extends AsyncTask<Integer, Void, SyncDataFile> {
        @Override
        protected SyncDataFile doInBackground(Integer... arg) {
            // Only the first argument is used; a call with none fails with
            // IllegalArgumentException.
            if (arg == null || arg.length == 0) {
                throw new IllegalArgumentException(SyncDataClient.class.getSimpleName() + "." + RequestFileTask
                        .class.getSimpleName() + " - " + "doInBackground(Integer...) | Must have at least" +
                        " 1 " +
                        "argument" +
                        "" + ".");
            }

            SyncDataFile data = null;
            try {
                data = requestFile(arg[0].intValue());
            } catch (Exception ex) {
                Log.e("SyncDataClient", "RequestFileTask - doInBackground(Integer...) | Error occurred requesting data from server.\n" +
                        "\t" + ex.toString());
            }
            return data;
        }
    }

}
