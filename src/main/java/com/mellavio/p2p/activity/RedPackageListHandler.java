/*
 * Applies one page of red-package results from a background loader to the send-red-package screen.
 * A loader page of 0 replaces the cached list and any other page appends to it, and the adapter is
 * rebuilt over the whole cache each time. It also updates the totals, the footer, pull-to-load and
 * a refresh timestamp. Failures show a toast, and error 3004 logs the user out.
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
import com.mellavio.p2p.util.DateTools;

import java.util.Date;

class RedPackageListHandler extends Handler {
    final SendRedPackgeAcitivity.RedPackageLoadTask loader;

    RedPackageListHandler(SendRedPackgeAcitivity.RedPackageLoadTask Loader) {
        loader = Loader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The progress dialog is closed for every result code, including unknown ones.
        loader.activity.dismissCustomDialog();
        if (msg.what == 1) {//SUCCESS
            // Example: a first load of 8 items clears the cache and sets the page to 1; a later
            // load of 3 items appends to give 11 and moves the page to 2.
            if (loader.page == 0) {
                loader.cachedList.clear();
                loader.activity.page = 1;
            } else {
                loader.activity.page++;
            }

            if (loader.resultList != null) {
                loader.cachedList.addAll(loader.resultList);
            }
            loader.activity.totalRedPackageText.setText(String.valueOf(loader.activity.redPackageBean.getRedPNumSum()));
            loader.activity.byGetRedPackageText.setText(String.valueOf(loader.activity.redPackageBean.getRedPNumGainSum()));

            loader.activity.shareBeanList = loader.cachedList;
            loader.activity.adapter = loader.activity.new RedPackageAdapter(loader.activity, loader.cachedList);
            loader.activity.listView.setAdapter(loader.activity.adapter);
            // hasMore is cleared here, so the footer view is added at most once, and only after
            // some data exists.
            if (loader.activity.hasMore && loader.cachedList.size() > 0) {
                loader.activity.hasMore = false;
                loader.activity.listView.addFooterView(loader.activity.footerView);
            }
            // Eight items count as a full page: fewer, or a null result, turns off pull-to-load
            // and tells the user there is no more.
            if (loader.resultList != null && loader.resultList.size() >= 8) {
                loader.activity.listView.setPullLoadEnable(true);
            } else {
                loader.activity.listView.setPullLoadEnable(false);

                Toast.makeText(loader.activity, R.string.xlistview_has_no_more, Toast.LENGTH_LONG).show();
            }
            Date currentDate = new Date();
            loader.activity.currentTime = DateTools.dateToString(currentDate, "yyyy-MM-dd HH:mm:ss");
        } else if (msg.what == -1) {//EXCEPTION
            Toast.makeText(loader.activity, R.string.str_exception_load, Toast.LENGTH_LONG).show();
        } else if (msg.what == 0) {//FAILED
            Toast.makeText(loader.activity, R.string.str_exception_load, Toast.LENGTH_LONG).show();
            // Error 3004 wipes the session and saved credentials and sends the user to the login
            // screen.
            if (loader.activity.redPackageService.getErrorCode() == 3004) {
                ZimadaiApp app = (ZimadaiApp) loader.activity.getApplication();
                app.setPageIndex(0);
                app.setLoggedIn(false);
                app.setUser(null);
                app.setToken(null);
                app.setDeviceId(null);
                DataUtil.saveLoginInfo(loader.activity, "", "");
                DataUtil.saveHandPswd(loader.activity, "");
                Intent intent = new Intent();
                intent.setClass(loader.activity, LoginActivity.class);
                loader.activity.startActivity(intent);
            }
        }
    }
}
