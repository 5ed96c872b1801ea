package net.lanvefen.android.apartmentfee.common;

import android.content.Context;

import c.a.a.n;
import c.a.a.o;
import c.a.a.x.p;

/**
 * A single instance for the whole process; only the first caller's context is kept, and later
 * contexts are ignored.
 */
public class RequestManager {
    private static RequestManager instance;
    private static Context appContext;
    private o requestQueue;

    private RequestManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(n<T> req) {
        getRequestQueue().a(req);
    }

    public o getRequestQueue() {
        if (requestQueue == null) {
            // Created lazily from the application context of the first context passed in.
            requestQueue = p.a(appContext.getApplicationContext());
        }
        return requestQueue;
    }
}
