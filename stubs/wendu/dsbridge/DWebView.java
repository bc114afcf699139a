/*
 * Connects page script and Java in both directions. Bridge.call runs on the JavaScript thread and
 * splits the method name at its last dot. It looks the namespace up in javascriptObjects, which
 * addJavascriptObject fills, with both sides holding that map's lock. It then finds the method by
 * reflection, trying the (Object, CompletionHandler) signature before the (Object) one.
 * PageCallback and callHandler build their scripts with toJs and pass them through onMainThread,
 * so evaluateJavascript runs on the main looper.
 */
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

// Stand-in for DSBridge's DWebView (com.github.wendux:DSBridge-Android, not served by any registry):
// a WebView with a bridge both ways. The page calls Java through the object "_dsbridge":
//   _dsbridge.call("method" or "namespace.method", JSON.stringify({data: arg, callback: "fnName"}))
// returns JSON {"code":0,"data":value} ({"code":-1,...} when no such @JavascriptInterface method);
// a method taking (Object, CompletionHandler) answers later by window.fnName(value, isComplete).
// Java calls the page with callHandler(name, args, onReturn): it runs
// window._dsbridgeHandlers[name](args...) and hands the returned value to onReturn.
public class DWebView extends WebView {
    private static final String TAG = "DWebView";

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Lets the page call the object's @JavascriptInterface methods, under namespace (null = none). */
    public void addJavascriptObject(Object object, String namespace) {
        synchronized (javascriptObjects) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    /** Calls the page's handler method with args; its return value goes to handler. */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        StringBuilder argList = new StringBuilder();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    argList.append(',');
                }
                argList.append(toJs(args[i]));
            }
        }
        String script = "(function(){var h=window._dsbridgeHandlers&&window._dsbridgeHandlers[" + JSONObject.quote(method)
                + "];return h?h(" + argList + "):null;})()";
        onMainThread(() -> evaluateJavascript(script, value -> {
            if (handler != null) {
                handler.onValue(fromJs(value));
            }
        }));
    }

    private void onMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T fromJs(String json) {
        if (json == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value == JSONObject.NULL ? null : (T) value;
        } catch (JSONException e) {
            return (T) json;
        }
    }

    private static String toJs(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? JSONObject.quote(value.toString()) : toJs(wrapped);
    }

    private static String answer(int code, Object data) {
        return "{\"code\":" + code + ",\"data\":" + toJs(data) + "}";
    }

    /** The object the page sees as _dsbridge. Runs on the WebView's JavaScript thread. */
    class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argJson) {
            Object arg = null;
            String callback = null;
            if (argJson != null && !argJson.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(argJson);
                    arg = json.opt("data");
                    if (arg == JSONObject.NULL) {
                        arg = null;
                    }
                    callback = json.optString("callback", null);
                } catch (JSONException e) {
                    return answer(-1, "arguments are not JSON: " + e.getMessage());
                }
            }
            int dot = methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = methodName.substring(dot + 1);
            Object target;
            synchronized (javascriptObjects) {
                target = javascriptObjects.get(namespace);
            }
            if (target == null) {
                return answer(-1, "no object for namespace '" + namespace + "'");
            }
            try {
                Method async = find(target, name, true);
                if (async != null) {
                    async.invoke(target, arg, new PageCallback<>(callback));
                    return answer(0, null);
                }
                Method sync = find(target, name, false);
                if (sync != null) {
                    return answer(0, sync.invoke(target, arg));
                }
                return answer(-1, "no @JavascriptInterface method " + methodName);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "call of " + methodName + " failed", e.getCause());
                return answer(-1, String.valueOf(e.getCause()));
            } catch (IllegalAccessException e) {
                return answer(-1, e.toString());
            }
        }

        private Method find(Object target, String name, boolean async) {
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(name) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                if (async && types.length == 2 && types[0] == Object.class && types[1] == CompletionHandler.class) {
                    return method;
                }
                if (!async && types.length == 1 && types[0] == Object.class) {
                    return method;
                }
            }
            return null;
        }
    }

    /** Hands an asynchronous method's values to the page's callback function. */
    private class PageCallback<T> implements CompletionHandler<T> {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(T retValue) {
            send(retValue, true);
        }

        @Override
        public void setProgressData(T value) {
            send(value, false);
        }

        private void send(Object value, boolean complete) {
            if (callback == null) {
                return;
            }
            String fn = "window[" + JSONObject.quote(callback) + "]";
            String script = "(function(){var f=" + fn + ";if(f){f(" + toJs(value) + "," + complete + ");"
                    + (complete ? "delete " + fn + ";" : "") + "}})()";
            onMainThread(() -> evaluateJavascript(script, null));
        }
    }
}
