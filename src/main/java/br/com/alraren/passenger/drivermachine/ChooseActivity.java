/*
 * Start-up gate that shows a header with the app name and checks connectivity before anything else
 * runs. Offline, it shows a warning and finishes when the user dismisses it. Online, it refreshes
 * the push token when the version stored in FcmConfigObj differs from the installed version code,
 * then starts SplashActivity and finishes so this screen is not left in the back stack.
 */
package br.com.alraren.passenger.drivermachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.ManagerUtil;
import br.com.alraren.passenger.drivermachine.util.Util;

import java.io.Serializable;

public class ChooseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose);
        inicializarView();

        if (!ManagerUtil.isDeviceOnline(ChooseActivity.this)) {
            Util.showMessageAviso(ChooseActivity.this, R.string.deviceNotOnline, new ICallback() {

                @Override
                public void callback(String message, Serializable obj) {
                    ChooseActivity.this.finish();
                }
            });
        } else {
            FcmConfigObj fcmConfigObj = FcmConfigObj.carregar(this);
            // A stored version of 571 with an installed code of 572 triggers a refresh; equal
            // values skip it.
            if (fcmConfigObj.getVersion() != ManagerUtil.getAppVersionCode(this)) {
                ManagerUtil.refreshPushToken(this);
            }

            Intent startMain = new Intent(this, SplashActivity.class);
            startActivity(startMain);
            finish();
        }

    }

    /**
     * Hides the message area and menu button so the header shows only the title.
     */
    private void inicializarView() {

        TextView txtNome = findViewById(R.id.txtNavBarNomeCentral);
        txtNome.setText(R.string.app_name);

        findViewById(R.id.layHeaderMensagem).setVisibility(View.GONE);

        ImageButton imgHeaderMenu = findViewById(R.id.imgHeaderMenu);
        imgHeaderMenu.setVisibility(View.GONE);
    }

}
