/*
 * Holds process-wide state for the app: a Volley request queue and an image loader, each built on
 * first use and then shared, plus the post chosen for the details screens. getInstance returns
 * null until onCreate has run. The image loader is built on the same queue, so the first
 * getImageLoader call also creates the queue.
 */
package com.peltavex;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.peltavex.entity.post.PostDataEntity;

/**
 * The application: one Volley request queue and image loader for every screen, and the post that
 * the details screens show.
 */
public class ApplicationEx extends Application {

    private static ApplicationEx mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private PostDataEntity selectedPostDetails;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static ApplicationEx getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built with the application context, so the queue does not hold on to any activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // LruCache's default sizeOf counts each entry as 1, so this keeps at most 20
                // bitmaps; putting a 21st drops the least recently used one.
                private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return mCache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    mCache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public PostDataEntity getSelectedPostDetails() {
        return selectedPostDetails;
    }

    public void setSelectedPostDetails(PostDataEntity selectedPostDetails) {
        this.selectedPostDetails = selectedPostDetails;
    }
}
