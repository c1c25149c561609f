/*
 * Volley request that sends an optional string body as JSON and turns the response into an object
 * of the given class with Gson, or into the raw text when raw mode is set. Volley runs
 * parseNetworkResponse off the main thread, and deliverResponse then passes the result to the
 * success listener. Parse failures become a ParseError and go to the error listener instead.
 * Headers added through addHeader are returned from getHeaders when the request is sent.
 */
package com.peltavex.service;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for handling request and 
 * receiving responses from JSON service API.
 */
public class GsonRequest<T> extends Request<T> 
{
	public static final String TAG = GsonRequest.class.getSimpleName();
	
	private static final String PROTOCOL_CONTENT_TYPE = "application/json";

	private static final String PROTOCOL_CHARSET = "utf8";

	private Gson mGson;

	private Class<T> mJavaClass;

	private Listener<T> mListener;

	/**
	 * Starts empty and is handed out by reference from getHeaders, so headers must be added before
	 * the queue sends the request.
	 */
	private Map<String, String> headers = new HashMap<String, String>();

	private final String mRequestBody;

	/**
	 * When true the response skips Gson and is returned as text, which only fits a request typed
	 * as String.
	 */
	private boolean isTopArray = false;

	public GsonRequest(int method, String url, Class<T> responseClass,
			String requestBody, Listener<T> listener,ErrorListener errorListener) 
	{
		super(method, url, errorListener);
		mGson = new Gson();
		this.mJavaClass = responseClass;
		mListener = listener;
		mRequestBody = requestBody;
		this.isTopArray = false;
		Log.d(TAG, url);
	}

	public GsonRequest(int method, String url, Class<T> responseClass,
			String requestBody, Listener<T> listener,ErrorListener errorListener, boolean isTopArray) 
	{
		super(method, url, errorListener);
		mGson = new Gson();
		this.mJavaClass = responseClass;
		mListener = listener;
		mRequestBody = requestBody;
		this.isTopArray = isTopArray;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Response<T> parseNetworkResponse(NetworkResponse response) 
	{
		try 
		{
			 // This log decodes the body with the platform default charset, separately from the
			 // decoding below.
			 Log.d(TAG, new String(response.data));
		     // The charset comes from the Content-Type header, and is UTF-8, JSON's own, when the
		     // header names none.
		     String jsonString=new String(response.data, 
                     HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

			 if(isTopArray)
			 {
			     // The raw body is handed on as-is for String responses
			     return Response.success((T) jsonString, HttpHeaderParser.parseCacheHeaders(response));
			 }
			 else
			 {
    			  T parsed = mGson.fromJson(jsonString, mJavaClass);
    			  // Cache headers are parsed from the response so Volley can store and reuse the
    			  // entry for requests that allow caching.
    			  return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
			 }
		}
		catch (UnsupportedEncodingException e) 
		{
			return Response.error(new ParseError(e));
		}
		catch (JsonSyntaxException je) 
		{
			je.printStackTrace();
			Log.d(TAG, "Exception : " +getUrl());
			// Malformed JSON, or JSON that does not match the target class, ends here and reaches
			// the error listener as a ParseError.
			return Response.error(new ParseError(je));
		}
	}

	@Override
	protected void deliverResponse(T response)
	{
		mListener.onResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() 
	{
		return headers;
	}

	@Override
	public String getBodyContentType() 
	{
		return PROTOCOL_CONTENT_TYPE;
	}

	@Override
	protected String getParamsEncoding() 
	{
		return PROTOCOL_CHARSET;
	}

	@Override
	public byte[] getBody() 
	{
		// Stays null when no request body was given, as for every GET built in ServiceManager, so
		// nothing is sent.
		byte[] body = null;
		try 
		{
			if (mRequestBody != null)
				body = mRequestBody.getBytes(PROTOCOL_CHARSET);
		} 
		catch (UnsupportedEncodingException uee) 
		{
			VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
					mRequestBody, PROTOCOL_CHARSET);
		}
		return body;
	}

	public void addHeader(String key, String value) 
	{
		headers.put(key, value);
	}

}
