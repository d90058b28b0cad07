/*
 * Application subclass that holds the process's login state (flag, user, token, account string and
 * login time) and a few shared values (page index, page count and two loans), read and written
 * through getters and setters. onCreate installs CrashExceptionHandler as the default
 * uncaught-exception handler, unless one of that type is already set, and then adjusts display
 * metrics on 240 dpi screens. The old-name methods forward to the current setters and getters.
 */
package com.mellavio.p2p.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.mellavio.p2p.model.SimpleLoan;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.CrashExceptionHandler;

import java.util.Date;

public class ZimadaiApp extends Application {
	private boolean loggedIn = false;

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	private int pageIndex = 0;
	private int pageCount = 0;
	private SimpleLoan loan = null;
	private SimpleUser user = null;

	public SimpleUser getLoginUser() {
		return user;
	}

	public void setUser(SimpleUser user) {
		this.user = user;
	}

	private SimpleLoan pendingLoan = null;

	public SimpleLoan getPendingLoan() {
		return pendingLoan;
	}

	public void setPendingLoan(SimpleLoan pendingLoan) {
		this.pendingLoan = pendingLoan;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public SimpleLoan getLoan() {
		return loan;
	}

	public void setLoan(SimpleLoan loan) {
		this.loan = loan;
	}

	private String token = null;

    public String getToken() {
        return token;
    }

    public void setToken(String _token) {
        token = _token;
    }

    private String deviceId = null;

    /**
     * Returns the field that both setDeviceId and setLoginAccount write.
     */
    public String getLoginAccount() {
        return deviceId;
    }

    public void setDeviceId(String _deviceId) {
        deviceId = _deviceId;
    }

    private Date loginDate;

    public Date getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(Date loginDate) {
        this.loginDate = loginDate;
    }

	// 旧方法名
	public void setLogin(boolean login) { setLoggedIn(login); }

	/**
	 * Writes the page index, so getPageIndex later returns the value passed here.
	 */
	public void setUserType(int index) { setPageIndex(index); }

	public void setLoginToken(String token) { setToken(token); }

	public String getLoginKey() { return getToken(); }

	public void setLoginAccount(String account) { setDeviceId(account); }

	public void setLoginTime(Date date) { setLoginDate(date); }

	// 清除登录信息
	public void clear() {
		// loginDate, pageCount, loan and pendingLoan are left untouched.
		setPageIndex(0);
		setLoggedIn(false);
		setUser(null);
		setToken(null);
		setDeviceId(null);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 未捕获异常写入 .cr 日志并提示用户
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashExceptionHandler)) {
			// Any other default handler that is already set is replaced, not chained. An existing
			// CrashExceptionHandler is kept as it is.
			Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(this));
		}

		fixDisplayDensity(this);
	}

	private static final float DENSITY_SCALE = 0.75f;

	// On hdpi (240 dpi) screens, force mdpi metrics while keeping the pixel size
	public static void fixDisplayDensity(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		// Only exactly 240 dpi is changed; every other density keeps its metrics.
		if (displayMetrics.densityDpi == 240) {

			DisplayMetrics metrics = new DisplayMetrics();

			metrics.scaledDensity = 1.0f;
			metrics.density = 1.0f;
			metrics.densityDpi = DisplayMetrics.DENSITY_MEDIUM;
			metrics.xdpi = DisplayMetrics.DENSITY_MEDIUM;
			metrics.ydpi = DisplayMetrics.DENSITY_MEDIUM;

			// Pixel sizes are copied while density drops from 1.5 to 1.0. For example, a 480x800
			// screen keeps 480x800 pixels but now measures 480x800 dp instead of 320x533.
			metrics.heightPixels = displayMetrics.heightPixels;
			metrics.widthPixels = displayMetrics.widthPixels;

			Resources res = context.getResources();

			// setTo copies the new values into the metrics object owned by these Resources, so
			// later lookups through them use mdpi values.
			res.getDisplayMetrics().setTo(metrics);
		}
	}
}
