// Stand-in for DSBridge's DWebView (wendu.dsbridge): a WebView with the page-to-app bridge "_dsbridge".
// The page calls _dsbridge.call("namespace.method", '{"data":..., "_dscbstub":"callbackName"}'); the method
// `(Object, CompletionHandler)` marked @JavascriptInterface of the object added under that namespace runs on the
// main thread with the "data" value, and its handler's values go back to window[callbackName] through evaluateJavascript.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    public class Bridge {

        /** Returns {"code":0} when the method was found and started, else {"code":-1}. */
        @JavascriptInterface
        public String call(String methodName, String argJson) {
            int dot = methodName.lastIndexOf('.');
            Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            try {
                JSONObject arg = new JSONObject(argJson == null ? "{}" : argJson);
                final Object data = arg.opt("data");
                final String callback = arg.optString("_dscbstub", null);
                // This stub only finds async methods taking (Object, CompletionHandler); DSBridge
                // itself also calls synchronous (Object) methods and returns their value to the
                // page.
                final Method method = target == null ? null : target.getClass().getMethod(name, Object.class, CompletionHandler.class);
                if (method == null || !method.isAnnotationPresent(JavascriptInterface.class)) {
                    return "{\"code\":-1}";
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.invoke(target, data, new ReturnHandler(callback));
                        } catch (Exception e) {
                            Log.e("DWebView", "call " + methodName, e);
                        }
                    }
                });
                return "{\"code\":0}";
            } catch (JSONException | NoSuchMethodException e) {
                Log.e("DWebView", "call " + methodName, e);
                return "{\"code\":-1}";
            }
        }
    }

    /** Sends values to the page's callback: callback(value); deleted from the page once complete. */
    private class ReturnHandler implements CompletionHandler<Object> {
        private final String callback;

        ReturnHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean done) {
            if (callback == null) {
                return;
            }
            try {
                JSONObject ret = new JSONObject().put("code", 0).put("data", value == null ? JSONObject.NULL : value);
                final String script = callback + "(" + ret + ".data);" + (done ? "delete window." + callback + ";" : "");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript(script, null);
                    }
                });
            } catch (JSONException e) {
                Log.e("DWebView", "return to " + callback, e);
            }
        }
    }
}
