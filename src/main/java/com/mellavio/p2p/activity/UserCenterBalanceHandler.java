/*
 * Applies a freshly loaded assets snapshot to the user center. Unlike a full profile load, success
 * only swaps the assets on the app's current user and refreshes the fragment. Failure shows the
 * service's error or a default, with error 3004 forcing logout, and -1 shows a generic toast.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

class UserCenterBalanceHandler extends Handler {
    final UserCenterFragment.AssetsHolder holder;

    UserCenterBalanceHandler(UserCenterFragment.AssetsHolder Holder) {
        holder = Holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {// SUCCESS

            ZimadaiApp app = (ZimadaiApp) holder.fragment.getActivity()
                    .getApplication();
            // The current login user is updated in place, so it must be non-null here; its other
            // fields, such as person info, are kept.
            SimpleUser user = app.getLoginUser();
            user.setAssets(holder.assets);
            app.setUser(user);

            holder.fragment.refreshViews();
        } else if (msg.what == 0) {// FAILED
            String message = holder.fragment.assetsService.getErrorMessage();
            String def = holder.fragment.getText(R.string.str_assets_wrong)
                    .toString();
            // Empty or missing service text falls back to the assets error string.
            if (message == null || "".equals(message)) {
                message = def;
            }

            Toast.makeText(holder.fragment.getActivity(), message,
                    Toast.LENGTH_LONG).show();

            // 3004 clears the app session fields, saved login and gesture password, then opens
            // login.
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
