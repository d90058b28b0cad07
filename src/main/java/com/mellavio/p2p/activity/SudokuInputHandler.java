/*
 * Drives the two-step gesture password setup on the sudoku screen. The first pattern of at least
 * four points is stored and shown, and the user draws it again. A match saves it, stores the
 * avatar URL, sets page index 1 and closes the screen, while a mismatch clears both entries to
 * start over.
 */
package com.mellavio.p2p.activity;

import android.widget.Toast;

import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.view.SudokoView;

class SudokuInputHandler implements SudokoView.PasswordListener {
    final SudokuActivity activity;

    SudokuInputHandler(SudokuActivity Activity) {
        activity = Activity;
    }

    @Override
    public void onSudokuInput(StringBuilder sudo) {
        int len = sudo.toString().length();
        // Patterns shorter than four points are rejected and the view is reset without touching
        // the stored entries.
        if (len >= 4) {
            StringBuilder passward = new StringBuilder();
            for (int i = 0; i < len; i++) {
                // Each character is read as one digit and shifted up by one, so a drawn sequence
                // 0,1,2,5 becomes "1236"; a non-digit character would throw NumberFormatException.
                Integer x = Integer.valueOf(sudo.toString().substring(i, i + 1)) + 1;
                passward.append(x);
            }

            // A null first password marks the first of the two entries.
            if (activity.firstPassword == null) {
                activity.firstPassword = passward.toString();
                activity.showMessage(passward.toString());
                activity.sudokuView.reset();
                activity.sudokuView.refreshDrawableState();
                Toast.makeText(
                        activity.getApplicationContext(),
                        "请再次设置手势密码",
                        2000).show();
            } else {
                activity.secondPassword = passward.toString();
                activity.sudokuView.reset();

                if (activity.firstPassword.equals(activity.secondPassword)) {
                    DataUtil.saveHandPswd(activity,
                            activity.firstPassword);
                    SimpleUser user = activity.app.getLoginUser();
                    // The avatar URL comes from the logged-in user's person info, so a user must
                    // be set in the app before this runs.
                    DataUtil.saveHeadURL(activity, user.getPersonInfo().getAvartar());
                    ZimadaiApp app = (ZimadaiApp) activity.getApplication();
                    app.setPageIndex(1);
                    Toast.makeText(
                            activity.getApplicationContext(),
                            "手势密码设置成功",
                            2000).show();
                    activity.finish();
                } else {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            "手势密码与第一次不一致",
                            2000).show();
                    activity.showMessage("");
                    activity.firstPassword = null;
                    activity.secondPassword = null;
                }
            }
        } else {
            Toast.makeText(activity, "至少选择四个点", Toast.LENGTH_LONG).show();
            activity.sudokuView.reset();
        }
    }
}
