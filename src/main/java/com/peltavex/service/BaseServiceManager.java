/*
 * Shared base for service classes, providing a Gson instance, a cache handle for subclasses to
 * fill, and a retry policy with a 60-second timeout.
 */
package com.peltavex.service;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;

public class BaseServiceManager  
{
	public Gson gson=new Gson();
	
	protected CacheManager mCacheManager;
	
	protected int REQUEST_TIMEOUT=60000;
	
	public DefaultRetryPolicy getRetryPolicy()
	{
		return new DefaultRetryPolicy(REQUEST_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
	}
	
}
