/*
 * Builds short hash codes from the app's package name and each of its signing signatures. For each
 * signature, the string "packageName signature" is hashed with SHA-256 in UTF-8. The first 9 bytes
 * are Base64-encoded without padding or line breaks, and the first 11 characters are kept. One
 * code is returned per signature. A missing package gives an empty list.
 */
package br.com.alraren.passenger.drivermachine.servico.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public class AppSigHelper extends ContextWrapper {

    private static final String HASH_TYPE = "SHA-256";
    /**
     * 9 bytes encode to exactly 12 Base64 characters (9 / 3 × 4), one more than the 11 that are
     * kept.
     */
    public static final int NUM_HASHED_BYTES = 9;
    public static final int NUM_BASE64_CHAR = 11;
    public static final String TAG = "AppSigHelper";

    public AppSigHelper(Context context) {super(context); }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();

        try {

            // Get all package signatures for the current package
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            // Package info is looked up under the context's own package name, which is why a
            // NameNotFoundException is just swallowed and yields an empty list.
            Signature[] signatures = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures;

            // For each signature create a compatible hash
            for (Signature signature : signatures) {
                String hash = hash(packageName, signature.toCharsString());
                if (hash != null) {
                    // Formatting with "%s" leaves the hash string unchanged.
                    appCodes.add(String.format("%s", hash));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);

            try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // expected to run.
                messageDigest.update(appInfo.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {}
            
            
            byte[] hashSignature = messageDigest.digest();
            
            hashSignature = Arrays.copyOfRange(hashSignature, 0, NUM_HASHED_BYTES);
            
            String base64Hash = Base64.encodeToString(hashSignature, (Base64.NO_PADDING | Base64.NO_WRAP) );
            
            // Drops the 12th Base64 character, leaving an 11-character code.
            base64Hash = base64Hash.substring(0, NUM_BASE64_CHAR);

            return base64Hash;


        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when SHA-256 is unavailable; getAppSignatures skips null results.
        return null;
    }

}
