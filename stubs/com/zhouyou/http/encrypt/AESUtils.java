// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.encrypt;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS5 padding) on base64 text. */
public class AESUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Decrypts base64 text with the key (16, 24 or 32 characters); throws when either is not valid. */
    public static String aesDecryptString(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), UTF8);
    }
}
