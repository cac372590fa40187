/* Stand-in for the IAP helper code that Huawei ships beside HMS (not served by any registry reachable here): the signature check of purchase data. */
package com.huawei.iap;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class CipherUtil {
    /** Whether sign (Base64) is the SHA256withRSA signature of content under publicKey (Base64, X.509). */
    public static boolean doCheck(String content, String sign, String publicKey) {
        if (content == null || sign == null || sign.isEmpty()) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
