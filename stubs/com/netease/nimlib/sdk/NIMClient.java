// Stand-in for the NetEase NIM SDK's NIMClient: the logged-in account and one in-memory instance of each service.
package com.netease.nimlib.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static String account;

    /** Starts the SDK with the process: nothing is kept from an earlier run. */
    public static synchronized void init(Context context) {
        services.clear();
        account = null;
    }

    public static String getCurrentAccount() {
        return account;
    }

    public static void setCurrentAccount(String currentAccount) {
        account = currentAccount;
    }

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + clazz, e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }
}
