/*
 * Turns annotated API interfaces into BaseTask objects and routes each task's result back to
 * annotated methods of a target. createService returns a dynamic proxy, and each call on it builds
 * a task in createApiTask from the method's annotations, its arguments and the type argument of
 * its return type. createTask and start attach an ApiCallback, record the task under its target in
 * a weak map and run it; on any outcome done drops the record, and deliver reflects over the
 * target's class chain to call the matching @MvpNetResult methods. removeApiCall uses the same map
 * to cancel a target's pending tasks.
 */
package com.pribevan.xsb_core_net.factory;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.xsb_core_net.annotation.DELETE;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Makes the API interfaces work and hands their results to the objects that asked.
 *
 * <p>Wire format (what the backend replacement answers):
 * <ul>
 * <li>URL: the @GET/@POST/@DELETE value; each %s takes the next plain argument (String, number,
 * boolean, char) in order, as text, unencoded. A value without http:// or https:// is appended to
 * XSBCoreApplication.getBaseUrl() (default https://portal.example/api/). The setting "xsb.server"
 * (system property, else manifest meta-data), e.g. http://127.0.0.1:8080, replaces the scheme, host
 * and port of every URL (HostOverrideInterceptor).</li>
 * <li>Other arguments: the one marked @JSONPARAMS is the body, as JSON (fastjson,
 * Content-Type application/json). A bean or Map without it gives one parameter per non-null field
 * or entry (text; nested objects as JSON text): in the query string for GET and DELETE, as an
 * application/x-www-form-urlencoded body for POST. A POST without either has an empty form body.</li>
 * <li>Headers: X-SESSION-ID (the session id, when there is one), X-ACCOUNT-ID (the signed-in
 * account id), X-TENANT-ID (the tenant id).</li>
 * <li>Response: HTTP 2xx with a JSON body that is parsed into the declared type. RT&lt;T&gt; is the
 * envelope {"code":0,"message":"...","data":T}; other types are the body itself (a bare object or
 * list); String is the raw text, okhttp3.Response the response itself. A non-2xx status is a
 * failure with that status as the code and the body's "message" (if it has one) as the text.</li>
 * </ul>
 *
 * <p>createTask(target, [call,] task, netRequestCode) runs a task for an object: on success the
 * target's method annotated @MvpNetResult(netRequestCode = that code) gets the data (for an RT
 * envelope with code 0, its data; [, call]); an envelope with another code, an HTTP error, a
 * failed connection or an unreadable body go to @MvpNetResult(netRequestCode = that code,
 * isSuccess = false) as (String message, int code[, call]). Both run on the main thread.
 */
public class CreateTaskFactory {
    private static final String TAG = "CreateTaskFactory";
    /**
     * Keyed weakly by target, so a target that is collected takes its task set with it;
     * WeakHashMap is not synchronized, so every access locks it.
     */
    private static final Map<Object, Set<BaseTask<?>>> TASKS = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T createService(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            // Object's own methods are answered here without building a request: equality by
            // identity, the identity hash, and a fixed descriptive text for toString.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return api.getName() + " service";
                }
            }
            // The proxy passes null args for a method without arguments; an empty array lets
            // createApiTask loop without a null check.
            return createApiTask(method, args == null ? new Object[0] : args);
        });
    }

    private static BaseTask<Object> createApiTask(Method method, Object[] args) {
        ApiType type;
        String path;
        // Checked in the order GET, POST, DELETE; the first one found decides the HTTP method.
        if (method.isAnnotationPresent(GET.class)) {
            type = ApiType.GET;
            path = method.getAnnotation(GET.class).value();
        } else if (method.isAnnotationPresent(POST.class)) {
            type = ApiType.POST;
            path = method.getAnnotation(POST.class).value();
        } else if (method.isAnnotationPresent(DELETE.class)) {
            type = ApiType.DELETE;
            path = method.getAnnotation(DELETE.class).value();
        } else {
            // Thrown when the method is called, not when the service is created.
            throw new IllegalStateException(method + " has no @GET, @POST or @DELETE");
        }
        List<Object> pathArgs = new ArrayList<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object json = null;
        List<Object> paramArgs = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // A @JSONPARAMS argument becomes the body even when it is a plain value; with several,
            // the last one wins.
            if (isJsonParams(annotations[i])) {
                json = arg;
            } else if (arg == null || arg instanceof CharSequence || arg instanceof Number
                    || arg instanceof Boolean || arg instanceof Character) {
                pathArgs.add(arg);
            } else {
                paramArgs.add(arg);
            }
        }
        // Without plain arguments the path is used verbatim; with them, e.g. "user/%s/posts/%s"
        // and (7, "a") give "user/7/posts/a". More placeholders than arguments throws
        // MissingFormatArgumentException.
        String api = pathArgs.isEmpty() ? path : String.format(path, pathArgs.toArray());
        // The return type must be generic, such as BaseTask<RT<Foo>>; its first type argument,
        // RT<Foo>, is what the body is parsed into, and a raw return type throws
        // ClassCastException here.
        Type responseType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        MvpNetIsCache cache = method.getAnnotation(MvpNetIsCache.class);
        // Decided once per built task from the method's annotation; BaseTask reads it through
        // keepsResponse.
        boolean keep = cache != null && cache.cacheMode() == MvpNetIsCache.CacheMode.AFTER;
        BaseTask<Object> task = new BaseTask<Object>(null, type) {
            @Override
            public void onSetupParams(Object... params) {
            }

            @Override
            public String getApi() {
                return api;
            }

            @Override
            protected Type getResponseType() {
                return responseType;
            }

            @Override
            protected boolean keepsResponse() {
                return keep;
            }
        };
        // A null @JSONPARAMS argument leaves the task without a body.
        if (json != null) {
            task.setJsonBody(json);
        }
        for (Object arg : paramArgs) {
            // Beans go through fastjson's JSON.toJSON; an argument that converts to a JSON array,
            // such as a List, fails this cast with ClassCastException.
            Map<?, ?> map = arg instanceof Map ? (Map<?, ?>) arg : (JSONObject) JSON.toJSON(arg);
            for (Map.Entry<?, ?> e : map.entrySet()) {
                // Keys become text through String.valueOf; values go to task.put unchanged, in the
                // map's order.
                task.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        return task;
    }

    private static boolean isJsonParams(Annotation[] annotations) {
        // Only the marker's presence among one parameter's annotations matters.
        for (Annotation a : annotations) {
            if (a instanceof JSONPARAMS) {
                return true;
            }
        }
        return false;
    }

    /** The request with its callback object, request code 0. */
    public static <T> void createTask(BaseTask<RT<T>> task, Object target) {
        // Note the argument order: task first, then target, unlike the other overloads.
        createTask(target, task, 0);
    }

    public static <T> void createTask(Object target, BaseTask<RT<T>> task, int netRequestCode) {
        // withCall false strips the call slot, so the target's methods receive only the data, or
        // the message and code.
        start(target, task, netRequestCode, false, null);
    }

    public static <T> void createTask(Object target, Object call, BaseTask<RT<T>> task, int netRequestCode) {
        // The call object reaches the target's result methods as an extra last argument.
        start(target, task, netRequestCode, true, call);
    }

    /** Cancels the requests started for the target; their results are not delivered. */
    public static void removeApiCall(Object target) {
        Set<BaseTask<?>> tasks;
        synchronized (TASKS) {
            // The set is taken out under the lock and cancelled outside it, so cancel callbacks
            // that reach done do not wait on this lock.
            tasks = TASKS.remove(target);
        }
        if (tasks != null) {
            for (BaseTask<?> task : tasks) {
                // Tasks whose getApiCall is null are only dropped from tracking, not cancelled.
                if (task.getApiCall() != null) {
                    task.getApiCall().cancel();
                }
            }
        }
    }

    private static <T> void start(Object target, BaseTask<T> task, int code, boolean withCall, Object call) {
        // The callback is set before the task is recorded and run, so even an immediate result
        // finds it.
        task.setCallback(new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Every outcome first removes the task from TASKS, so finished tasks are not kept.
                done(target, task);
                // An RT with a non-zero code becomes a failure, e.g. {"code":401,"message":"x"}
                // reaches the isSuccess = false method as ("x", 401).
                if (data instanceof RT && ((RT<?>) data).code != 0) {
                    RT<?> rt = (RT<?>) data;
                    deliver(target, code, false, withCall, rt.message, rt.code, call);
                } else {
                    // For an RT with code 0 the target gets only its data, which may be null; any
                    // other response type is delivered whole.
                    deliver(target, code, true, withCall, data instanceof RT ? ((RT<?>) data).data : data, call);
                }
            }

            @Override
            public void onError(String errMsg, int errCode) {
                done(target, task);
                deliver(target, code, false, withCall, errMsg, errCode, call);
            }

            @Override
            public void onCancel() {
                // A cancelled task delivers nothing to the target.
                done(target, task);
            }
        });
        // Tasks are grouped per target so removeApiCall can cancel all of one target's requests at
        // once.
        synchronized (TASKS) {
            Set<BaseTask<?>> tasks = TASKS.get(target);
            if (tasks == null) {
                tasks = new HashSet<>();
                TASKS.put(target, tasks);
            }
            tasks.add(task);
        }
        // Run only after recording, so done never looks for a task that is not yet in the set.
        task.exe();
    }

    private static void done(Object target, BaseTask<?> task) {
        synchronized (TASKS) {
            // A null set means removeApiCall already took it or the target was collected.
            Set<BaseTask<?>> tasks = TASKS.get(target);
            if (tasks != null) {
                tasks.remove(task);
            }
        }
    }

    /** Calls each @MvpNetResult method of the target (most derived override once) that matches. */
    private static void deliver(Object target, int code, boolean success, boolean withCall, Object... values) {
        // Results for a null target are dropped.
        if (target == null) {
            return;
        }
        Object[] all = values;
        // values always ends with the call slot; without withCall that last entry is cut off, e.g.
        // (msg, code, null) becomes (msg, code).
        if (!withCall) {
            all = new Object[values.length - 1];
            System.arraycopy(values, 0, all, 0, all.length);
        }
        Set<String> seen = new HashSet<>();
        // Walks from the target's own class up to, but not including, Object, so result methods
        // declared in superclasses are found too.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                MvpNetResult result = method.getAnnotation(MvpNetResult.class);
                // Name plus parameter types identifies an override; subclasses are visited first,
                // so seen.add lets only the most derived version run.
                String signature = method.getName() + java.util.Arrays.toString(method.getParameterTypes());
                // Every matching method runs, so two differently named methods with the same code
                // and outcome are both called.
                if (result == null || result.netRequestCode() != code || result.isSuccess() != success
                        || !seen.add(signature)) {
                    continue;
                }
                Object[] args = new Object[method.getParameterCount()];
                // Extra parameters stay null and extra values are dropped, e.g. a failure method
                // taking one String gets only the message.
                System.arraycopy(all, 0, args, 0, Math.min(args.length, all.length));
                try {
                    // Lets private methods and methods of anonymous classes, such as NetGo's
                    // onSuccess and onFail, be called.
                    method.setAccessible(true);
                    method.invoke(target, args);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    // Wrong argument types, e.g. null into an int parameter or data of another
                    // type, are logged and that method is skipped.
                    Log.e(TAG, "Can't deliver to " + method, e);
                } catch (InvocationTargetException e) {
                    // Exceptions thrown by the target's method surface unwrapped, as if it had
                    // been called directly; checked ones are wrapped in IllegalStateException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
            }
        }
    }
}
