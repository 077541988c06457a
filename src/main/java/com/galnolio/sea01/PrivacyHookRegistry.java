package com.galnolio.sea01;

import com.misarel.everisk.core.PrivacyPolic;
import com.fort.andJni.JniLib1748400817;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivacyHookRegistry {
    public boolean enabled = true;
    public List hookedMethods;
    public boolean locationHooked;
    public boolean packagesHooked;
    public boolean initialized;
    public static HashMap<PrivacyPolic, List> PRIVACY_APIS = new HashMap<PrivacyPolic, List>() {
        {
            put(PrivacyPolic.LOCATION, new ArrayList() {
                {
                    add("getProvider");
                    add("addTestProvider");
                    add("setTestProviderEnabled");
                    add("setTestProviderStatus");
                    add("getLastKnownLocation");
                    add("getLongitude");
                    add("getLatitude");
                }
            });
            put(PrivacyPolic.INSTALLED_PACKAGES, new ArrayList() {
                {
                    add("getInstalledPackages");
                    add("getInstalledApplications");
                    add("getPackageListByShell");
                }
            });
        }
    };

    private PrivacyHookRegistry() {
        this.hookedMethods = new ArrayList<String>();
    }

    public static PrivacyHookRegistry getInstance() {
        return (PrivacyHookRegistry) JniLib1748400817.cL(100);
    }

    public void addPolicies(List<PrivacyPolic> policies) {
        for (PrivacyPolic policy : policies) {
            List apis = PRIVACY_APIS.get(policy);
            if (apis == null) continue;
            this.hookedMethods.addAll(apis);
        }
    }

    public static class Holder {
        public static PrivacyHookRegistry INSTANCE = new PrivacyHookRegistry();
    }
}
