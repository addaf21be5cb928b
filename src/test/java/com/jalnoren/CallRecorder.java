package com.jalnoren;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Callbacks that the caller hands in: each call is recorded as "method:argument:...".
 */
public final class CallRecorder {
    public final List<String> calls = new ArrayList<>();

    public <T> T of(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + ":" + String.join(":", Arrays.copyOf(args, args.length, String[].class)));
            return null;
        }));
    }
}
