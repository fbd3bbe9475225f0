package alib.com.http;

import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Contains helper routines for simple HTTP actions and AsyncTask wrappers of
 * those actions.
 *
 */
public class HttpClient
{
	/**
	 * Sends an HTTP GET request.
	 * @see {@link com.squareup.okhttp.Call#execute()}
	 * @param req	- The HTTP request to send.
	 * @return		- The HTTP response from the server.
	 * @throws IOException
	 */
	public Response get(Request req) throws IOException
	{
		// Blocks the calling thread until the server answers or the call fails, so it must not run
		// on the Android main thread. Use getAsync there.
		return _client.newCall(req).execute();
	}
	
	/**
	 * Same as {@link #get(Request)} except in an AsyncTask.
	 * @return The AsyncTask instance that will be working.
	 */
	public AsyncTask<Request, Void, Response> getAsync(Request req)
	{
		return new GetTask(this).execute(req);
	}
	
	private class GetTask extends AsyncTask<Request, Void, Response>
	{
		HttpClient parent;
		
		GetTask(HttpClient parent)
		{
			this.parent = parent;
		}
		
		@Override
		protected Response doInBackground(Request... params)
		{
			Response returnVal = null;
			
			try
			{
				// Only the first request is sent. Any further arguments given to execute are
				// ignored.
				returnVal = parent.get(params[0]);
			}
			catch(Exception e)
			{
				// Any failure is logged and swallowed, so the task's result is null instead of an
				// exception.
				Log.e("HttpClient", "Get - doInBackground(Request...)\n\t" + e.toString());
			}
			
			return returnVal;
		}
	}
	
	private OkHttpClient _client;
	
	/**
	 * Constructor.
	 */
	public HttpClient()
	{
		_client = new OkHttpClient();
	}
}
