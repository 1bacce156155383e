/*
 * Drives SMS phone verification over REST. One call asks the server to send a code to the phone
 * number, and a second posts the PIN the user typed. Both build a request object, serialize it
 * with Gson and post it through one CoreCommRest to a path under the SMS base URL. Replies go to
 * whatever ICallback3 was set. The brand setting id and the app signature string are read once in
 * the constructor and reused by both calls.
 */
package br.com.alraren.passenger.drivermachine.servico;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.sms.SendRequestObj;
import br.com.alraren.passenger.drivermachine.obj.sms.VerifyRequestObj;
import br.com.alraren.passenger.drivermachine.servico.core.AppSigHelper;
import br.com.alraren.passenger.drivermachine.servico.core.CoreCommRest;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback3;
import br.com.alraren.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

import java.util.ArrayList;

public class SolicitacaoValidacaoTelefoneService {

    public static final String URL_SEND_REQUEST = "sms/verification/send";
    public static final String URL_VERIFY_REQUEST = "sms/verification/verify";

    public static final int DEFAULT_TIMEOUT_IN_SECONDS = 30;

    private final Context ctx;

    private String phoneNumber;

    private String bandeira;

    private String appId;

    /**
     * Created without callbacks. setCallback3 and getCallback3 pass straight through to it.
     */
    CoreCommRest smsService;

    AppSigHelper appSigHelper;

    public SolicitacaoValidacaoTelefoneService(Context ctx, String phoneNumber) {
        this.ctx = ctx;
        this.phoneNumber = phoneNumber;
        this.bandeira = getBandeira();
        // getAppId runs before appSigHelper is assigned on the next line, which is why it builds
        // its own helper instead of using the field.
        this.appId = getAppId();

        appSigHelper = new AppSigHelper(ctx);
        // The timeout passed is the 30 held in DEFAULT_TIMEOUT_IN_SECONDS.
        smsService = new CoreCommRest(this.ctx, null, null, DEFAULT_TIMEOUT_IN_SECONDS);
    }

    public ICallback3 getCallback3() {
        return smsService.getCallback3();
    }

    public void setCallback3(ICallback3 callback3) {
        smsService.setCallback3(callback3);
    }

    private String getBandeira() {
        return ClienteSetupObj.carregar(ctx).getBandeiraConfiguracaoId();
    }

    private String getAppId() {
        String appId = "";

        AppSigHelper appSignatureHelper = new AppSigHelper(ctx);
        ArrayList<String> appSignatures = appSignatureHelper.getAppSignatures();

        // Each signature is followed by two newlines, so signatures A and B give "A\n\nB\n\n", and
        // an empty list gives an empty string.
        for (String signature : appSignatures){
            appId += signature + "\n\n";
        }

        return appId;
    }

    public String getJsonString(Object objeto) {
        Gson gson = new Gson();
        return gson.toJson(objeto);
    }

    public void requestVerification(int requestCode){
        String body = null;

        // The last argument is an empty string here, while verify puts the user's PIN in its last
        // slot.
        SendRequestObj objeto = new SendRequestObj(phoneNumber, appId, bandeira, "");
        body = getJsonString(objeto);

        String url = Util.getURLSMS(ctx) + URL_SEND_REQUEST;
        smsService.doPost(url, body, null, requestCode);
    }

    public void verify(String pin, int requestCode){
        String body = null;

        VerifyRequestObj objeto = new VerifyRequestObj(phoneNumber, bandeira, appId, pin);
        body = getJsonString(objeto);

        String url = Util.getURLSMS(ctx) + URL_VERIFY_REQUEST;
        // The request code is handed to doPost unchanged, alongside the body and a null third
        // argument.
        smsService.doPost(url, body, null, requestCode);
    }
}
