/*
 * Handles the user-data task result for the mine fragment, first dismissing the activity's
 * progress dialog. On 1 it builds a SimpleUser from the task's assets and person info, marking the
 * id card, mail and mobile as validated when the matching field is non-empty. It stores that user
 * on the app and refreshes the asset views. On -1 it shows a login error. On 0 it shows the assets
 * service message, or a default, and for code 3004 it logs the user out and opens the login
 * screen.
 */
package com.mellavio.p2p.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.LoginActivity;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

class MineInforUserHandler extends Handler {
    final MineInforFragment.UserDataTask userState;

    MineInforUserHandler(MineInforFragment.UserDataTask userState) {
        this.userState = userState;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (userState.fragment.activity != null) {
            userState.fragment.activity.dismissCustomDialog();
        }
        switch (msg.what) {
            case 1:
                SimpleUser simpleUser = new SimpleUser();
                simpleUser.setAssets(userState.assets);
                simpleUser.setPersonInfo(userState.personInfo);
                // TextUtils.isEmpty already treats null as empty, so each of these checks passes
                // only for a non-empty string.
                if (userState.personInfo.getId() != null
                        && !TextUtils.isEmpty(userState.personInfo.getId())) {
                    simpleUser.setId(userState.personInfo.getId());
                }
                // A non-empty real name sets the id-card-validated flag; the name itself is not
                // copied into the SimpleUser.
                if (userState.personInfo.getRealName() != null
                        && !TextUtils.isEmpty(userState.personInfo.getRealName())) {
                    simpleUser.setIdCardValidated(true);
                }
                if (userState.personInfo.getEmail() != null
                        && !TextUtils.isEmpty(userState.personInfo.getEmail())) {
                    // Email is the only field that is both flagged as validated and copied into
                    // the user.
                    simpleUser.setMailValidated(true);
                    simpleUser.setMail(userState.personInfo.getEmail());
                }
                if (userState.personInfo.getPhoneNumber() != null
                        && !TextUtils.isEmpty(userState.personInfo.getPhoneNumber())) {
                    simpleUser.setMobileValidated(true);
                }
                // Storing the user first means updateAssetViews runs after the app already holds
                // the new user.
                userState.fragment.app.setUser(simpleUser);
                userState.fragment.updateAssetViews();
                break;
            case -1:
                Toast.makeText(userState.fragment.context, R.string.str_exception_login,
                        Toast.LENGTH_LONG).show();
                break;
            case 0:
                String message = userState.fragment.assetsService.getMessage();
                String defMsg = userState.fragment.getText(R.string.str_assets_wrong).toString();
                String message_out = "";
                if (message == null || "".equals(message)) {
                    message_out = defMsg;
                } else {
                    message_out = message;
                }
                Toast.makeText(userState.fragment.context, message_out, Toast.LENGTH_LONG).show();

                int requestCode = userState.fragment.assetsService.getCode();
                // Code 3004 causes the same reset as the cards handler. The app's session fields
                // are cleared, the saved login info and hand password are blanked, and then the
                // login screen opens.
                if (requestCode == 3004) {
                    userState.fragment.app.setPageIndex(0);
                    userState.fragment.app.setLoggedIn(false);
                    userState.fragment.app.setUser(null);
                    userState.fragment.app.setToken(null);
                    userState.fragment.app.setDeviceId(null);

                    DataUtil.saveLoginInfo(userState.fragment.context, "", "");
                    DataUtil.saveHandPswd(userState.fragment.context, "");

                    Intent intent = new Intent();
                    intent.setClass(userState.fragment.context, LoginActivity.class);
                    userState.fragment.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
