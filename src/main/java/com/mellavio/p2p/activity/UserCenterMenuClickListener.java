/*
 * Handles the user center's picker menu: it closes the menu, then opens profile editing or the
 * image gallery.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.mellavio.p2p.R;

class UserCenterMenuClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    UserCenterMenuClickListener(UserCenterFragment Fragment) {
        this.fragment = Fragment;
    }

    @Override
    public void onClick(View v) {
        // 隐藏菜单
        fragment.pickerDialog.dismiss();
        // Change-image starts the gallery pick with request code 10 and queues the avatar upload
        // task on the fragment's executor in the same click, not after a picture comes back.
        switch (v.getId()) {
            case R.id.tv_changeInfo:
                Intent infoIntent = new Intent();
                infoIntent.setClass(fragment.getActivity(), ChangePersonalDataActivity.class);
                fragment.startActivity(infoIntent);
                break;
            case R.id.tv_changeImg:
                // 处理上传头像操作

                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                fragment.startActivityForResult(intent1, 10);
                fragment.executor.execute(fragment.new AvatarUploadTask());
                break;
            default:
                break;
        }
    }
}
