/*
 * Fetches FTP upload settings and reports a new avatar to the server, each through a DataUtil
 * request whose JSON reply is parsed into a BaseJasonBean, with code 1000 meaning success. Failure
 * details go into the message and code fields for the caller to read afterwards.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.model.FtpUpload;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;

/**
 * 上传接口实现类
 *
 */
public class UploadServiceImpl implements UploadService {

    private String message; // 返回result为0时，提示的错误信息

    private int code;

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @SuppressWarnings("unchecked")
    // 获取FTP上传配置
    @Override
    public FtpUpload getFtpUpload() throws Exception {
        // Null unless the code is 1000; the path gets a slash on each side, so "avatar" becomes
        // "/avatar/", and the port arrives as a Gson Double such as 2121.0 and is cut to 2121.
        FtpUpload ftpUpload = null;
        String reStr = DataUtil.getAction_getFtpUpload();
        BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
        if (baceJasonBean.getCode() == 1000) {
            ftpUpload = new FtpUpload();
            ftpUpload.setUrl((String) baceJasonBean.getData().get("url"));
            ftpUpload.setPassword((String) baceJasonBean.getData().get("password"));
            ftpUpload.setUserName((String) baceJasonBean.getData().get("username"));
            ftpUpload.setPath("/" + (String) baceJasonBean.getData().get("path") + "/");
            ftpUpload.setPort(Double.valueOf((Double) baceJasonBean.getData().get("port")).intValue());
        }
        setMessage(baceJasonBean.getMessage());
        return ftpUpload;
    }

    @Override
    public boolean updateAvatar(String imgId, String imgPath) throws Exception {
        boolean isUpdated = false;
        String reStr = DataUtil.getAction_updateAvatar(imgId, imgPath);
        BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
        // Message and code are written only on failure, so after a true return they still hold
        // earlier values.
        if (baceJasonBean.getCode() == 1000) {
            isUpdated = true;
        } else {
            setMessage(baceJasonBean.getMessage());
            setCode(baceJasonBean.getCode());
        }
        return isUpdated;
    }

}
