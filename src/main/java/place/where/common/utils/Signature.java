/*
 * Signs a parameter string with HMAC-SHA1 under a fixed key and returns the digest as Base64
 * through Encoding.
 */
package place.where.common.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Signature {
	private static final String HMAC_SHA1_KEY = "YOUR_HMAC_KEY";
	private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
    /**
     * Key and params use the default charset; any exception, such as null params, is printed and
     * yields an empty string.
     */
    public static String calculateRFC2104HMAC(String params) {
        javax.crypto.SecretKey secretKey = null;
        byte[] keyBytes = HMAC_SHA1_KEY.getBytes();
        String result = "";
        
        try
        {
	        secretKey = new SecretKeySpec(keyBytes, HMAC_SHA1_ALGORITHM);
	        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
	        mac.init(secretKey);
	        byte[] text = params.getBytes();
	        result = Encoding.encodeBase64(mac.doFinal(text));
        }
		catch (Exception e) {
			 e.printStackTrace();
		}
		return result;  
     }

}
