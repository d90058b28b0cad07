/*
 * Logs the user back in from saved credentials. The constructor reads username and password from
 * the private "loginInfo" preferences, with empty strings when they are absent. run calls the
 * login service and posts code 1 to the completion handler when a user comes back. It posts -1
 * when the result is null or any exception is thrown.
 */
package com.mellavio.p2p.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.service.LoginService;
import com.mellavio.p2p.service.LoginServiceImpl;

public class AutoLoginTask implements Runnable {

    private String username = null;
    private String password = null;

    SimpleUser loggedUser = null;

    Context context = null;

    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the task. That thread needs a looper, and the login state is updated there, not on the
     * thread that executes run.
     */
    public Handler completionHandler = new AutoLoginHandler(this);

    private LoginService loginService;

    public AutoLoginTask(Context context) {
        this.context = context;

        loginService = new LoginServiceImpl();

        SharedPreferences settings =
                context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);

        username = settings.getString("username", "");
        password = settings.getString("password", "");
    }

    @Override
    public void run() {
        try {
            // loggedUser is assigned before the message is sent because AutoLoginHandler reads
            // this field when it handles code 1.
            loggedUser = loginService.loadUser(username, password);
            if (loggedUser != null) {
                completionHandler.sendMessage(
                        completionHandler.obtainMessage(1));
            } else {
                completionHandler.sendMessage(
                        completionHandler.obtainMessage(-1));
            }
        } catch (Exception e) {
            completionHandler.sendMessage(
                    completionHandler.obtainMessage(-1));
        }
    }
}
