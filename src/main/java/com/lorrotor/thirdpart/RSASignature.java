/*
 * Creates and checks Base64 RSA signatures over the SHA-1 digest of a string's bytes in a chosen
 * charset. sign decodes a Base64 PKCS#8 private key, signs the content and returns the Base64
 * signature. doCheck decodes a Base64 X.509 public key and checks a Base64 signature against the
 * same bytes. Both use the shared algorithm constant and the same charset default, so a signature
 * verifies only when both sides encode the content with the same charset.
 */
package com.lorrotor.thirdpart;

import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

class RSASignature{
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * RSA签名
     * @param content 待签名数据
     * @param privateKey 私钥
     * @param input_charset 编码格式
     * @return 签名值
     */

    public static String sign(String content, String privateKey, String input_charset)
            throws IOException, NoSuchAlgorithmException, InvalidKeySpecException, SignatureException, InvalidKeyException {


        // Only the empty string is replaced with UTF-8; any other value, null included, goes to
        // getBytes unchanged.
        input_charset = "".equals(input_charset) ? "UTF-8" : input_charset;

        // The key string must be Base64 of a PKCS#8 structure; a PKCS#1 or X.509 blob makes
        // generatePrivate throw InvalidKeySpecException.
        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec( Base64.decode(privateKey, Base64.DEFAULT) );
        KeyFactory keyf = KeyFactory.getInstance("RSA");
        PrivateKey priKey = keyf.generatePrivate(priPKCS8);

        java.security.Signature signature = java.security.Signature
                .getInstance(SIGN_ALGORITHMS);

        signature.initSign(priKey);
        signature.update( content.getBytes(input_charset) );

        byte[] signed = signature.sign();

        // Base64.DEFAULT inserts line breaks, including a trailing newline, so callers that need a
        // single-line value must strip them.
        return new String( Base64.encode(signed, Base64.DEFAULT) );
    }

    /**
     * RSA验签名检查
     * @param content 待签名数据
     * @param sign 签名值
     * @param ali_public_key 公钥
     * @param input_charset 编码格式
     * @return 布尔值
     */
    public static boolean doCheck(String content, String sign, String ali_public_key, String input_charset)
            throws NoSuchAlgorithmException, IOException, InvalidKeySpecException, InvalidKeyException, SignatureException {

        // Same charset default as sign, so both methods hash identical bytes for identical input.
        input_charset = "".equals(input_charset) ? "UTF-8" : input_charset;

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        byte[] encodedKey = Base64.decode(ali_public_key, Base64.DEFAULT);
        PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

        java.security.Signature signature = java.security.Signature
                .getInstance(SIGN_ALGORITHMS);
        signature.initVerify(pubKey);
        signature.update( content.getBytes(input_charset) );

        // A well-formed but wrong signature yields false; bytes that are not a valid RSA signature
        // can instead throw SignatureException.
        boolean bverify = signature.verify( Base64.decode(sign, Base64.DEFAULT) );
        return bverify;
    }

}
