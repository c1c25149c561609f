/*
 * Keeps one lazily created wrapper around the request queue's Volley cache. Callers use it to read
 * a cached response body by URL as UTF-8 text, expire a single entry or empty the whole cache.
 */
package com.peltavex.service;

import com.android.volley.Cache;
import com.peltavex.ApplicationEx;

import java.io.UnsupportedEncodingException;

/**
 * This class manages the caching of services.
 */
public class CacheManager
{
    private static CacheManager mCacheManager;
    private Cache mCache;

    private CacheManager()
    {
        mCache = ApplicationEx.getInstance().getRequestQueue().getCache();
    }

    public static CacheManager getInstance()
    {
        if (mCacheManager == null)
        {
            mCacheManager = new CacheManager();
            return mCacheManager;
        }
        return mCacheManager;
    }

    public String getCacheFromVolley(String url)
    {
        Cache.Entry mEntry = mCache.get(url);
        // Null is returned when the URL has no cache entry or decoding fails, so callers must
        // check for it.
        String cacheData = null;
        if (mEntry != null)
        {
            try
            {
                cacheData = new String(mEntry.data, "UTF-8");
            }
            catch (UnsupportedEncodingException ex)
            {
                ex.printStackTrace();
            }
        }
        return cacheData;
    }
    
    public void setInvalidate(String url,boolean invalidationStatus)
    {
    	// With true the entry is fully expired; with false it is only marked for refresh, so
    	// Volley may still serve it while refetching.
    	mCache.invalidate(url, invalidationStatus);
    }
    
    public void clearCache()
    {
    	mCache.clear();
    }
}
