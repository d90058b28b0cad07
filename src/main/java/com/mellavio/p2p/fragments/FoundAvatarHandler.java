/*
 * Handles the avatar upload result. Message 1 joins the upload response's service prefix and image
 * path into cachedHead and shows that image in the head view. Any other code shows a fixed failure
 * toast.
 */
package com.mellavio.p2p.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FoundAvatarHandler extends Handler {
    final FoundFragment fragment;

    FoundAvatarHandler(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            fragment.cachedHead = fragment.uploadHead.service + fragment.uploadHead.headImg;
            fragment.bitmapLoader.display(fragment.headView,
                    fragment.cachedHead);

        } else {
            Toast.makeText(fragment.getActivity(), "上传头像失败", Toast.LENGTH_LONG).show();
        }
    }
}
