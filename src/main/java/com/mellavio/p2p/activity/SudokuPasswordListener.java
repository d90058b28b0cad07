/*
 * Checks a gesture drawn on the grid against the activity's stored handPassword. Fewer than 4
 * points resets the grid. Otherwise each digit is shifted up by one before comparing: a match
 * opens MFirstActivity and closes this screen, and a miss counts toward a limit of 5 before the
 * user is sent to the login screen.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.widget.Toast;

import com.mellavio.p2p.view.SudokoView;

class SudokuPasswordListener implements SudokoView.PasswordListener {

    final InputSudokuActivity activity;

    SudokuPasswordListener(InputSudokuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordInput(StringBuilder password) {
        int size = password.toString().intern().length();
        if (size < 4) {
            Toast.makeText(activity, "至少选择四个点", Toast.LENGTH_LONG).show();
            activity.gestureView.reset();
        } else {
            StringBuilder pc = new StringBuilder();
            // Each character must be a single digit or Integer.valueOf throws; for example, 0148
            // becomes 1259, while a 9 would append 10.
            for (int i = 0; i < size; i++) {
                pc.append(Integer.valueOf(password.toString().substring(i, i + 1))
                        .intValue() + 1);
            }
            if (activity.handPassword.equals(pc.toString())) {
                Intent intent = new Intent();
                intent.setClass(activity, MFirstActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.attemptCount++;
                activity.gestureView.reset();
                activity.gestureView.refreshDrawableState();
                // attemptCount is not reset here, so after the fifth miss each further miss opens
                // the login screen again, with isges set to true.
                if (activity.attemptCount < 5) {
                    Toast.makeText(activity.getApplicationContext(), "手势密码输入错误,剩余"
                            + (5 - activity.attemptCount) + "次，请重新输入", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "手势密码输入错误5次",
                            Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("isges", true);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
