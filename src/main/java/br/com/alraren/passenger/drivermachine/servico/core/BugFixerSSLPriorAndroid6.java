/*
 * Prepares TLS for the app. It first asks Google Play services' ProviderInstaller to install or
 * update the security provider. It then takes an SSLContext for the first of TLSv1.2, TLSv1.1 and
 * TLSv1 that is available. The context is initialised with defaults and used to create an
 * SSLEngine whose enabled protocols exclude every name starting with "SSL". All state is static.
 * Once initSuccess is true, later calls skip the provider install and protocol lookup but repeat
 * init and engine setup. Play services errors set needRestart, which getNeedRestart exposes.
 */
package br.com.alraren.passenger.drivermachine.servico.core;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.util.CrashUtil;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public class BugFixerSSLPriorAndroid6 {
    
    private static SSLContext sslContext;
    private static SSLEngine engine;
    private static final String TLS_V1 = "TLSv1";
    private static final String TLS_V12 = "TLSv1.2";
    private static final String TLS_V11 = "TLSv1.1";
    private static boolean initSuccess = false;

    private static boolean needRestart = false;
    
    public static boolean doFix(Context context) {
        try {
            // After one successful init, the provider install and context lookup are not repeated.
            if (!initSuccess) {
                ProviderInstaller.installIfNeeded(context);
                try {
                    sslContext = SSLContext.getInstance(TLS_V12);
                }
                catch (NoSuchAlgorithmException e) {
                    try {
                        sslContext = SSLContext.getInstance(TLS_V11);
                    }
                    catch (NoSuchAlgorithmException ex) {
                        try {
                            sslContext = SSLContext.getInstance(TLS_V1);
                        }
                        catch (NoSuchAlgorithmException _ex) {}
                    }	
                }
                
            }
                
            try {
                // Null arguments make JSSE use the default key managers, trust managers and
                // SecureRandom.
                sslContext.init(null, null, null);
                initSuccess = true;
            } catch (KeyManagementException e) {
            }
                
                List<String> tlsOnlyProtocols = new ArrayList<String>();
                engine = sslContext.createSSLEngine();
                
                for (String protocol : engine.getEnabledProtocols()) {
                    
                    // Drops SSLv3 and any other SSL-named entry, so ["SSLv3", "TLSv1", "TLSv1.2"]
                    // becomes ["TLSv1", "TLSv1.2"].
                    if (!protocol.startsWith("SSL")) {
                        tlsOnlyProtocols.add(protocol);
                    }
                }
                
                String[] enabledProtocols = tlsOnlyProtocols.toArray(new String[tlsOnlyProtocols.size()]);
                engine.setEnabledProtocols(enabledProtocols);
                // Reached only when the Play services step did not throw, so a later good run
                // clears an earlier restart request.
                needRestart = false;
            
        } catch (GooglePlayServicesRepairableException e) {
            // A repairable error means Play services can be fixed or updated, after which doFix
            // can be called again.
            needRestart = true;
            CrashUtil.logException( e);
        }
        catch (GooglePlayServicesNotAvailableException e) {
            needRestart = true;
            CrashUtil.logException( e);
        }

        // Returns true after any earlier success, even if this call hit a Play services error.
        return initSuccess;
    }

	public static boolean getNeedRestart() {
		return needRestart;
	}
}
