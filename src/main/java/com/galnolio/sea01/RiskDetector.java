/*
 * Runs on-demand risk checks by looking up a check method by name on a class set in RuntimeConfig,
 * and returns that method's JSON result as a string. getRiskInfo polls until RuntimeConfig has a
 * targetClass. It then maps the Type to a method name through typeToMethod and has RiskInvoker
 * call that method with the given params. nameToType turns lowercase external keys into Type
 * values.
 */
package com.galnolio.sea01;

import android.text.TextUtils;

import com.misarel.everisk.core.OnRiskDeviceListener;
import com.misarel.everisk.core.Type;
import com.fort.andJni.JniLib1748400817;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RiskDetector {
    public static RiskDetector instance;
    public OnRiskDeviceListener listener;
    public JSONObject riskInfo;
    /**
     * A Type with no entry here makes getRiskInfo skip the call and return an empty object.
     */
    public static Map<Type, String> typeToMethod = new HashMap<>();
    /**
     * Keys differ from the enum names; for example "new_root" maps to ROOT.
     */
    public static Map<String, Type> nameToType = new HashMap<>();
    public String label;
    public int state;

    public RiskDetector() {
        this.riskInfo = new JSONObject();
        this.label = "";
        this.state = 0;
    }

    public String getRiskInfo(JSONObject params, Type riskType) {
        StringUtil.createBuilder("on_demand getRiskInfo riskType：").append(riskType.name()).toString();
        JSONObject result = null;

        try {
            // Waits up to 70 * 200 ms for the target class to become available
            int i = 0;
            // The loop ends with i equal to 70 only if every poll found targetClass null, so i <
            // 70 means the class appeared within about 14 seconds.
            for(; i < 70 && RuntimeConfig.getInstance().targetClass == null; ++i) {
                Thread.sleep(200L);
            }

            if(i < 70) {
                String methodName = typeToMethod.get(riskType);
                if(!TextUtils.isEmpty(methodName)) {
                    Class<?> target = RuntimeConfig.getInstance().targetClass;
                    // The same class is passed for both arguments. The result is read from the
                    // invoker that invoke returns; if it is not a JSONObject, the cast throws and
                    // the catch below handles it.
                    RiskInvoker riskInvoker = new RiskInvoker(target, target);
                    riskInvoker = riskInvoker.invoke(methodName, params);
                    result = (JSONObject) riskInvoker.result;
                }
            }

            // A missing mapping, a timeout and an empty result all end here, so each of them
            // yields "{}" rather than null.
            if(result == null || result.length() <= 0) {
                result = new JSONObject();
            }
        } catch (Exception e) {
            // Any exception thrown before result is assigned leaves it null, so the method can
            // return null. The interrupt flag is restored so that callers still see the
            // interruption.
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
        }

        return result != null ? result.toString() : null;
    }

    public static synchronized RiskDetector getInstance() {
        return (RiskDetector)JniLib1748400817.cL(256);
    }

    public void dispatch(Object obj){ JniLib1748400817.cV(this, obj, 253);}
    public void forward(Object obj){ JniLib1748400817.cV(this, obj, 254);}
    public void deliver(Object obj){ JniLib1748400817.cV(this, obj, 255);}

    static {
        // Both maps are written only here, during class initialization.
        typeToMethod.put(Type.EMULATOR, "checkEmulatorStatus");
        typeToMethod.put(Type.MULTI_OPEN, "checkMultiOpenStatus");
        typeToMethod.put(Type.ROOT, "checkRootStatus");
        typeToMethod.put(Type.HTTPS, "checkHttpsStatus");
        typeToMethod.put(Type.HTTPPROXY, "checkHttpProxyStatus");
        typeToMethod.put(Type.CREDENTIAL, "checkCredentialStatus");
        typeToMethod.put(Type.RISKFRAME, "checkRiskFrameStatus");
        typeToMethod.put(Type.SYSCFG, "checkSysConfStatus");
        typeToMethod.put(Type.VPNPROXY, "checkVpnProxyStatus");
        typeToMethod.put(Type.VIRTUAL_ENV, "checkVirtualEnvStatus");
        typeToMethod.put(Type.EMULATOR_WIN11, "checkWindowsEmulatorStatus");
        typeToMethod.put(Type.SCREEN_SHARING, "checkScreenSharingStatus");
        typeToMethod.put(Type.AUTO_CLICK, "checkAutoClickStatus");
        typeToMethod.put(Type.ACCESSIBILITY, "checkAccessibilityStatus");
        typeToMethod.put(Type.ACCESSIBILITY_APPS, "checkAccessibilityAppsStatus");
        nameToType.put("emulator", Type.EMULATOR);
        nameToType.put("multi_open", Type.MULTI_OPEN);
        nameToType.put("new_root", Type.ROOT);
        nameToType.put("https", Type.HTTPS);
        nameToType.put("httpproxy", Type.HTTPPROXY);
        nameToType.put("credential", Type.CREDENTIAL);
        nameToType.put("risk_frame", Type.RISKFRAME);
        nameToType.put("sys_conf", Type.SYSCFG);
        nameToType.put("vpnproxy", Type.VPNPROXY);
        nameToType.put("virtual_env", Type.VIRTUAL_ENV);
        nameToType.put("emulator_win11", Type.EMULATOR_WIN11);
        nameToType.put("screen_sharing", Type.SCREEN_SHARING);
        nameToType.put("auto_click", Type.AUTO_CLICK);
        nameToType.put("accessibility_service_enabled", Type.ACCESSIBILITY);
        nameToType.put("accessibility_apps", Type.ACCESSIBILITY_APPS);
    }
}
