/*
 * Reports the avatar upload result: code 1 shows the shared static avatar bitmap in the fragment's
 * avatar view, code 0 shows an upload-failed toast, and other codes are ignored.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UserCenterImageUploadHandler extends Handler {
    final UserCenterFragment.AvatarUploadHolder holder;

    UserCenterImageUploadHandler(UserCenterFragment.AvatarUploadHolder Holder) {
        holder = Holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {// SUCCESS
            holder.fragment.avatarView
                    .setImageBitmap(UserCenterFragment.avatarBitmap);
        } else if (msg.what == 0) {// FAILED
            Toast.makeText(holder.fragment.getActivity(), "文件上传失败",
                    Toast.LENGTH_LONG).show();
        }
    }
}
