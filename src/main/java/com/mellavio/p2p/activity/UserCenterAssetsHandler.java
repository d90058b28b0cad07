/*
 * Applies a loaded profile and assets snapshot to the user center. On success it replaces the
 * app's user with a new SimpleUser built from the holder's assets and person info, derives the
 * validation flags, and refreshes the fragment. On failure it shows the service's error or a
 * default, and error 3004 logs out and opens login. Code -1 shows a generic error toast.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

class UserCenterAssetsHandler extends Handler {
    final UserCenterFragment.UserInfoHolder holder;

    UserCenterAssetsHandler(UserCenterFragment.UserInfoHolder Holder) {
        holder = Holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {// SUCCESS

            ZimadaiApp app = (ZimadaiApp) holder.fragment.getActivity()
                    .getApplication();
            // A new user object is built rather than updating the current one, so any field not
            // set here is dropped from the app's user.
            SimpleUser user = new SimpleUser();
            user.setAssets(holder.assets);
            user.setPersonInfo(holder.personInfo);
            // Flags follow from non-empty fields: a real name means the ID card is validated, an
            // email means the mail is validated and stored, and a phone number means the mobile is
            // validated.
            if (holder.personInfo.getId() != null
                    && !TextUtils.isEmpty(holder.personInfo.getId()))
                user.setId(holder.personInfo.getId());
            if (holder.personInfo.getRealName() != null
                    && !TextUtils.isEmpty(holder.personInfo.getRealName()))
                user.setIdCardValidated(true);
            // 判断是邮箱验证状态
            if (holder.personInfo.getEmail() != null
                    && !TextUtils.isEmpty(holder.personInfo.getEmail())) {
                user.setMailValidated(true);
                user.setMail(holder.personInfo.getEmail());
            }
            // 判断手机是否关联
            if (holder.personInfo.getPhoneNumber() != null
                    && !TextUtils.isEmpty(holder.personInfo.getPhoneNumber()))
                user.setMobileValidated(true);
            app.setUser(user);
            // The refresh comes only after the new user is stored in the app.
            holder.fragment.refreshViews();
        } else if (msg.what == 0) {// FAILED
            String message = holder.fragment.assetsService.getErrorMessage();
            String def = holder.fragment.getText(R.string.str_assets_wrong)
                    .toString();
            if (null == message || "".equals(message)) {
                message = def;
            }

            Toast.makeText(holder.fragment.getActivity(), message, Toast.LENGTH_LONG)
                    .show();

            // 3004 wipes the session and saved credentials; the login screen is started from the
            // fragment.
            if (holder.fragment.assetsService.getErrorCode() == 3004) {
                ZimadaiApp app = (ZimadaiApp) holder.fragment.getActivity()
                        .getApplication();
                app.setPageIndex(0);
                app.setLoggedIn(false);
                app.setUser(null);
                app.setToken(null);
                app.setDeviceId(null);
                DataUtil.saveLoginInfo(holder.fragment.getActivity(), "", "");
                DataUtil.saveHandPswd(holder.fragment.getActivity(), "");
                Intent intent = new Intent();
                intent.setClass(holder.fragment.getActivity(), LoginActivity.class);
                holder.fragment.startActivity(intent);
            }
        } else if (msg.what == -1) {// EXCEPTION
            Toast.makeText(holder.fragment.getActivity(),
                    R.string.str_exception_login,
                    Toast.LENGTH_LONG).show();
        }
    }

}
