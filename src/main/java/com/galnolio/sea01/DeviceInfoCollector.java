package com.galnolio.sea01;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.fort.andJni.JniLib1748400817;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector {

    public static DeviceInfoCollector instance;

    public static String macAddress       = "";
    public static String androidId        = "";
    public static String imei             = "";
    public static String serialNumber     = "";
    public static String drmId            = "NA";
    public static String oaid             = "NA";
    public static String topSsids         = "";
    public static String aliDirectory     = "";
    public static String wxDirectory      = "";
    public static String bdDirectory      = "";
    public static String fileId           = "";

    public int         retryCount        = 0;
    public String      lastValue         = "";
    public JSONObject  deviceInfoJson    = null;

    public Context     context           = null;

    public static final String[] invalidIds = {
        "000000", "00000000", "000000000000000000", "111111", "111111111111111111",
        "123456", "12345678", "0123456789ABCDEF", "NA", "NP"
    };

    public static final String[] invalidMacPrefixes = {
            "00:11:22:33:",
            "11:22:33:44",
            "aa:bb:cc:dd",
            "00:00:00:00:00",
            "02:00:00:00:00:00",
            "6a:aa:6a:aa:6a:6a",
            "00:02:00:00:00:00",
            "00:00:00:80:00:00",
            "10:00:00:00:00:12",
            "f2:0f:f0:02:f0:22",
            "32:12:31:23:32:32",
            "66:00:44:40:06:66",
            "c0:00:00:00:00:d0",
            "04:00:00:50:54:04",
            "NA",
            "NP"
    };



    public static final String[] emulatorModels = {
            "TAS-AL00",
            "LIO-AL00",
            "MI 9",
    };

    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    public final CountDownLatch bootLatch = new CountDownLatch(1);
    public String bootTime = "";

    public synchronized static DeviceInfoCollector getInstance(Context context) {
        return (DeviceInfoCollector) JniLib1748400817.cL(context, 205);
    }

    public static boolean hasPermission(Context context, String permission) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return true;
        PackageManager pm = context.getPackageManager();
        return (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    public final String collectNativeValue() {
        return (String) JniLib1748400817.cL(this, 201);
    }

    public synchronized JSONObject getDeviceInfo() {
        if(deviceInfoJson != null) {
            return deviceInfoJson;
        }

        JSONObject deviceInfoData = new JSONObject();

        deviceInfoJson = new JSONObject();

        try {

            if(!SdkConfig.instance.settings.disabled) {
                imei = getImei();
                serialNumber = getSerialNumber();

                deviceInfoJson.put("imei", imei);
                deviceInfoJson.put("serial", serialNumber);
            }
            macAddress = getMacAddress();

            String tmpAndroidId = "unknown";
            try {
                tmpAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch(Exception ex) {
            }

            androidId = tmpAndroidId;

            // 获取基础设备信息
            deviceInfoJson.put("mac", macAddress);
            deviceInfoJson.put("imei", imei);
            deviceInfoJson.put("serial", serialNumber);
            deviceInfoJson.put("android_id", androidId);

            // 获取drmid
            drmId = "NA";
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        drmId = readMediaDrmId();
                        if(drmId.isEmpty()) drmId = "NA";
                        synchronized (deviceInfoData) {
                            deviceInfoData.put("drmid", drmId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, "Risk-Thread-GetDrmid").start();

            // 获取OAID
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Context appContext = context;

                    OaidCallback callback = new OaidCallback() {
                        @Override
                        public void onError(Exception error) {
                            JniLib1748400817.cV(this, error, 194);
                        }

                        @Override
                        public void onSuccess(String oaid) {
                            JniLib1748400817.cV(this, oaid, 195);
                        }
                    };


                    if (appContext != null && !(appContext instanceof Application)) {
                        appContext = appContext.getApplicationContext();
                    }

                    OaidProvider tmpProvider = OaidProviderHolder.provider;
                    if (tmpProvider == null) {
                        if (Build.MANUFACTURER.equalsIgnoreCase("LENOVO")
                                || Build.BRAND.equalsIgnoreCase("LENOVO")
                                || Build.BRAND.equalsIgnoreCase("ZUK")) {
                            tmpProvider = new LenovoZukOaidProvider(appContext);
                        } else if (Build.MANUFACTURER.equalsIgnoreCase("MOTOLORA")
                                || Build.BRAND.equalsIgnoreCase("MOTOLORA")) {
                            tmpProvider = new LenovoZukOaidProvider(appContext);
                        } else if (Build.MANUFACTURER.equalsIgnoreCase("MEIZU")
                                || Build.BRAND.equalsIgnoreCase("MEIZU")
                                || Build.DISPLAY.toUpperCase().contains("FLYME")) {
                            tmpProvider = new LenovoOaidProvider(appContext);
                        } else if (Build.MANUFACTURER.equalsIgnoreCase("NUBIA")
                                || Build.BRAND.equalsIgnoreCase("NUBIA")) {
                            tmpProvider = new NubiaOaidProvider(appContext);
                        } else if (Build.MANUFACTURER.equalsIgnoreCase("XIAOMI")
                                || Build.BRAND.equalsIgnoreCase("XIAOMI")
                                || Build.BRAND.equalsIgnoreCase("REDMI")) {
                            tmpProvider = new XiaomiOaidProvider(appContext);
                        } else if (!TextUtils.isEmpty(OaidProviderHolder.getProperty("ro.miui.ui.version.name", ""))) {
                            tmpProvider = new XiaomiOaidProvider(appContext);
                        } else if (Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK")
                                || Build.BRAND.equalsIgnoreCase("BLACKSHARK")) {
                            tmpProvider = new XiaomiOaidProvider(appContext);
                        } else if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG")
                                || Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
                            tmpProvider = new SamsungOaidProvider(appContext);
                        } else if (Build.MANUFACTURER.equalsIgnoreCase("VIVO")
                                || Build.BRAND.equalsIgnoreCase("VIVO")
                                || !TextUtils.isEmpty(OaidProviderHolder.getProperty("ro.vivo.os.version", ""))) {
                            tmpProvider = new VivoOaidProvider(appContext);
                        } else if (Build.MANUFACTURER.equalsIgnoreCase("ASUS")
                                || Build.BRAND.equalsIgnoreCase("ASUS")) {
                            tmpProvider = new AsusOaidProvider(appContext);
                        } else {

                            if (Build.BRAND.equalsIgnoreCase("HONOR")) {
                                tmpProvider = new HonorOaidProvider(appContext);
                            }

                            // 荣耀接口不可用时继续按其他厂商查找
                            if (tmpProvider == null || !tmpProvider.isSupported()) {
                                if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")
                                        || Build.BRAND.equalsIgnoreCase("HUAWEI")
                                        || Build.BRAND.equalsIgnoreCase("HONOR")
                                        || !TextUtils.isEmpty(OaidProviderHolder.getProperty("ro.build.version.emui", ""))) {
                                    tmpProvider = new HuaweiOaidProvider(appContext);
                                } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")
                                        || Build.BRAND.equalsIgnoreCase("OPPO")
                                        || Build.BRAND.equalsIgnoreCase("REALME")
                                        || !TextUtils.isEmpty(OaidProviderHolder.getProperty("ro.build.version.opporom", ""))) {
                                    tmpProvider = new OppoOaidProvider(appContext);
                                    if (!tmpProvider.isSupported()) {
                                        tmpProvider = new FallbackOppoOaidProvider(appContext);
                                    }
                                } else if (Build.MANUFACTURER.equalsIgnoreCase("ONEPLUS")
                                        || Build.BRAND.equalsIgnoreCase("ONEPLUS")) {
                                    tmpProvider = new OppoOaidProvider(appContext);
                                    if (!tmpProvider.isSupported()) {
                                        tmpProvider = new FallbackOppoOaidProvider(appContext);
                                    }
                                } else {
                                    if (OaidProviderHolder.getProperty("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE")) {
                                        tmpProvider = new PrizeOaidProvider(appContext);
                                    } else {
                                        if (!TextUtils.isEmpty(OaidProviderHolder.getProperty("ro.build.freeme.label", ""))) {
                                            tmpProvider = new FreemeOaidProvider(appContext);
                                        } else {
                                            tmpProvider = null;
                                        }
                                    }
                                }
                            }
                        }

                        OaidProviderHolder.provider = tmpProvider;
                        if (tmpProvider == null || !tmpProvider.isSupported()) {
                            OaidProviderHolder.provider = new DefaultOaidProvider();
                            tmpProvider = OaidProviderHolder.provider;
                        }
                    }

                    tmpProvider.requestId(callback);
                }
            }, "Risk-Thread-GetOAID").start();
            bootLatch.await(3000, TimeUnit.MILLISECONDS);
            deviceInfoJson.put("oaid", oaid);

            topSsids = getTopSsids();
            if(!topSsids.equals("NA") && !topSsids.equals("NP"))
                deviceInfoJson.put("top3_ssids", UUID.nameUUIDFromBytes(topSsids.getBytes()).toString());
            else
                deviceInfoJson.put("top3_ssids", topSsids);

            wxDirectory = getAppDirectory("com.tencent.mm");
            deviceInfoJson.put("wx_dir", wxDirectory);
            aliDirectory = getAppDirectory("com.eg.android.AlipayGphone");
            deviceInfoJson.put("ali_dir", aliDirectory);
            bdDirectory = getAppDirectory("com.ss.android.ugc.aweme");
            deviceInfoJson.put("bd_dir", bdDirectory);

            fileId = getFileTimestamps("/data/data");
            if(fileId.isEmpty())
                deviceInfoJson.put("file_id", "NA");
            else
                deviceInfoJson.put("file_id", fileId);

            String tmpBootTime = null;
            try {
                Class clazz = Class.forName("android.os.SystemProperties");
                Method method_get = clazz.getMethod("get", new Class[] {String.class, String.class});
                tmpBootTime = (String) method_get.invoke(clazz, new Object[] {"sys.bootprotector.firstboottime", "unknown"});
            } catch(Exception ex) {
            }

            if(TextUtils.isEmpty(tmpBootTime))
                tmpBootTime = "";
            bootTime = tmpBootTime;

            if(bootTime.isEmpty())
                deviceInfoJson.put("boot_time", "NA");
            else
                deviceInfoJson.put("boot_time", bootTime);

            // 等待drmid的结果
            while (retryCount < 30) {
                synchronized (deviceInfoData) {
                    if(deviceInfoData.toString().contains("drmid")) {
                        deviceInfoJson.put("drmid", deviceInfoData.optString("drmid"));
                        break;
                    }
                }
                retryCount++;
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                }
            }
        } catch(Exception ex) {
        }

        return deviceInfoJson;
    }

    public final boolean isPlausibleId(String data) {
        // 检查data为empty或者无效字符串
        if (data == null || data.length() <= 0 || data.equals("unknown") || data.equalsIgnoreCase("N/P") ) {
            return false;
        }
        // 检查数据是否为伪造值
        for (String id : invalidIds) {
            if (id.equals(data)) {
                return false;
            }
        }

        // 字符唯一性检查
        Set<String> uniqueChars = new HashSet<>();
        for (String str : data.toLowerCase().split("")) {
            uniqueChars.add(str);
        }
        if (uniqueChars.size() < 3)
            return false;

        // 字符递增/递减检查
        boolean isSequence = true;
        StringBuilder builder = new StringBuilder(data);
        if (builder.length() >= 3) {
            int sub = builder.charAt(1) - builder.charAt(0);
            for (int i = 2; i < builder.length(); i++) {
                if (sub != builder.charAt(i) - builder.charAt(i - 1)) {
                    isSequence = false;
                    break;
                }
            }
        } else {
            isSequence = false;
        }
        if (isSequence)
            return false;

        return true;
    }

    public final String getImei() {
        return (String) JniLib1748400817.cL(this, 203);
    }

    public final String getSerialNumber() {
        String resultSerial = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    resultSerial = Build.getSerial();
                }
            } else {
                resultSerial = Build.SERIAL;
            }
            TraceLog.log("getSerial", "getserial complete!", false);
        } catch (Exception ex) {
        }

        if(resultSerial == null)
            resultSerial = "unknown";

        return resultSerial;
    }

    public final String getFileTimestamps(String path) {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            Path file_path = Paths.get(path);
            try {
                BasicFileAttributes attrs = Files.readAttributes(file_path, BasicFileAttributes.class);

                long creationTimeValue = attrs.creationTime().toMillis();
                long fileModifiedTime = attrs.lastModifiedTime().toMillis();
                long fileAccessTime = attrs.lastAccessTime().toMillis();

                return (path + creationTimeValue + fileModifiedTime + fileAccessTime);
            } catch(Exception ex) {
                return "";
            }
        }
        return "";
    }


    public final String getAppDirectory(String packageName) {
        return (String) JniLib1748400817.cL(this, packageName, 202);
    }

    public final String readMediaDrmId() {
        String mediaDrmId = "";
        final UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
        MediaDrm mediaDrm = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mediaDrm = new MediaDrm(WIDEVINE_UUID);
                mediaDrmId = HexUtil.toHex(mediaDrm.getPropertyByteArray("deviceUniqueId"));
            }
        } catch (Exception e) {
        } finally {
            if (mediaDrm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) mediaDrm.close();
                else mediaDrm.release();
            }
        }
        return mediaDrmId;
    }

    public final boolean hasValidMacPrefix(String macAddress) {
        for (String invalidMac : invalidMacPrefixes) {
            if (macAddress.startsWith(invalidMac)) {
                return false;
            }
        }
        return true;
    }

    public final String getTopSsids() {
        String topSssids = "NP";

        if(!hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) return "NP";

        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if(wm.isWifiEnabled()) {
            List<ScanResult> results = wm.getScanResults();
            if(results == null || results.isEmpty()) {
                topSssids = "NA";
            } else {
                Collections.sort(results, new Comparator<ScanResult>() {
                    @Override
                    public int compare(ScanResult o1, ScanResult o2) {
                        return JniLib1748400817.cI(this, o1, o2, 196);
                    }
                });

                StringBuilder ssidBuilder = new StringBuilder("");
                for (int i = 0; i < 3 && i < results.size(); i++) {
                    String curSsid = results.get(i).SSID;
                    if(curSsid == null || curSsid.isEmpty()) continue;

                    if (curSsid.compareTo(ssidBuilder.toString()) > 0) {
                        ssidBuilder.insert(0, curSsid);
                    } else {
                        ssidBuilder.append(curSsid);
                    }
                }

                if(!ssidBuilder.toString().isEmpty()) topSssids = ssidBuilder.toString();
                else topSssids = "NA";
            }
        } else {
            topSssids = "NA";
        }
        return topSssids;
    }


    public final String getMacAddress() {
        for(String model : emulatorModels) {
            if (Build.MODEL.equals(model)) {
                return "unknown";
            }
        }

        Map<String, String> interfaceMacs = new HashMap<String, String>();
        List<String> lines = new ArrayList<String>();
        Process process = null;
        InputStream inputStream = null;
        InputStream errorStream = null;
        LineReaderThread inputReader = null;
        LineReaderThread errorReader = null;
        try {
            process = new ProcessBuilder().command("ip", "link").start();

            inputStream = process.getInputStream();
            errorStream = process.getErrorStream();
            inputReader = new LineReaderThread(inputStream, lines);
            errorReader = new LineReaderThread(errorStream, null);

            inputReader.startReading();
            errorReader.startReading();
            inputReader.awaitReading();
            errorReader.awaitReading();
        } catch (Exception ex) {
        }

        if (process != null) {
            try {
                process.waitFor();
            } catch (Exception _ignore) {
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception _ignore) {
            }
        }
        if (errorStream != null) {
            try {
                errorStream.close();
            } catch (Exception _ignore) {
            }
        }

        String indexLine;
        Pattern pattern = Pattern.compile("(\\d+):\\s+([\\w]+):.*");
        try {
            for (int i = 0; i < lines.size(); ++i) {
                indexLine = lines.get(i);
                Matcher matcher = pattern.matcher(indexLine);
                if (!matcher.find()) {
                    continue;
                }
                String ifname = matcher.group(2);
                String macAddr = null;
                if (++i < lines.size()) {
                    String macLine = lines.get(i);
                    int pos = macLine.indexOf("link/ether ");
                    if (pos >= 0) {
                        pos += 11;
                        int end = macLine.indexOf(" ", pos);
                        if (end > 0) {
                            macAddr = macLine.substring(pos, end);
                        }
                    }
                }
                if (macAddr != null) {
                    macAddr = macAddr.trim();
                }
                if (macAddr != null && isValidMac(macAddr)) {
                    interfaceMacs.put(ifname, macAddr.trim());
                }
            }
        } catch (Exception ex) {
        }

        boolean needWlan = true;
        boolean needP2p = true;
        for (String ifname : interfaceMacs.keySet()) {
            if (ifname.startsWith("wlan")) {
                needWlan = false;
            }
            else if (ifname.startsWith("p2p")) {
                needP2p = false;
            }
        }
        if (needWlan || needP2p) {
            Enumeration<NetworkInterface> nifaces = null;
            try {
                nifaces = NetworkInterface.getNetworkInterfaces();
            } catch (Exception ex) {
            }
            if (nifaces != null) {
                // 任一接口读取失败即停止遍历
                try {
                    while (true) {
                        if (!nifaces.hasMoreElements()) {
                            break;
                        }
                        NetworkInterface iface = nifaces.nextElement();
                        String ifname = iface.getName();
                        if (TextUtils.isEmpty(ifname)) {
                            continue;
                        }
                        else if (!(needWlan && ifname.startsWith("wlan")) && !(needP2p && ifname.startsWith("p2p"))) {
                            continue;
                        }
                        byte[] machw = iface.getHardwareAddress();
                        if (machw == null || machw.length == 0) {
                            continue;
                        }
                        StringBuilder macBuilder = new StringBuilder();
                        for (byte b : machw) {
                            macBuilder.append(String.format("%02X:", b));
                        }
                        if (macBuilder.length() > 0) {
                            macBuilder.deleteCharAt(macBuilder.length() - 1);
                        }
                        String macAddr = macBuilder.toString();
                        if (isValidMac(macAddr)) {
                            interfaceMacs.put(ifname, macAddr);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }

        String mac = null;
        try {
            String wlanMac = null;
            String p2pMac = null;
            for (String ifname : interfaceMacs.keySet()) {
                if (ifname.startsWith("wlan")) {
                    wlanMac = interfaceMacs.get(ifname);
                }
                else if (ifname.startsWith("p2p")) {
                    p2pMac = interfaceMacs.get(ifname);
                }
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                mac = wlanMac;
            }
            else if (wlanMac != null && p2pMac != null &&
                    wlanMac.length() == p2pMac.length() && wlanMac.length() >= 8 &&
                    p2pMac.length() >= 8 && wlanMac.substring(3).equals(p2pMac.substring(3))) {
                mac = wlanMac;
            }
            else {
                // 由p2p接口的MAC推算wlan的MAC
                if (p2pMac == null) {
                    mac = null;
                }
                else
                    mac = adjustMac(p2pMac);
            }
        } catch (Exception ex) {
            mac = null;
        }
        return isValidMac(mac) ? mac.toLowerCase() : "unknown";
    }

    public final String adjustMac(String mac) {
        try {
            final String[] parts = mac.split(":");
            final int v = Integer.parseInt(parts[0], 16);
            if (v < 2)
                return null;
            parts[0] = String.format("%02X", v - 2);
            final StringBuffer macBuffer = new StringBuffer();
            for (final String part : parts) {
                macBuffer.append(part);
                macBuffer.append(':');
            }
            if (macBuffer.length() > 0)
                macBuffer.deleteCharAt(macBuffer.length() - 1);
            return macBuffer.toString();
        } catch (Exception _ignore) {}
        return null;
    }

    public final boolean isValidMac(String macAddress) {
        return JniLib1748400817.cZ(this, macAddress, 204);
    }

    public static class LineReaderThread implements Runnable {
        public InputStream inputStream;
        public List<String> lines;
        public Thread readerThread;

        public LineReaderThread(final InputStream inputStream, final List<String> lines) {
            this.inputStream = inputStream;
            this.lines = lines;
        }

        public void awaitReading() {
            JniLib1748400817.cV(this, 197);
        }

        public void startReading() {
            JniLib1748400817.cV(this, 198);
        }

        @Override
        public void run() {
            try {
                final BufferedReader reader = new BufferedReader(new InputStreamReader(this.inputStream));
                while (true) {
                    final String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    if (this.lines != null) {
                        this.lines.add(line);
                    }
                }
            } catch (Exception _ignore) {
            }
        }
    }
}
