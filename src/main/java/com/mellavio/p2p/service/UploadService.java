package com.mellavio.p2p.service;

import com.mellavio.p2p.model.FtpUpload;

/**
 * 上传Service类
 *
 */
public interface UploadService {

    /**
     * 获取FTP服务
     *
     * @return
     * @throws Exception
     */
    public FtpUpload getFtpUpload() throws Exception;

    /**
     * 上传头像
     *
     * @param imgPath
     * @param imgName
     * @return
     * @throws Exception
     */
    public boolean updateAvatar(String imgPath, String imgName) throws Exception;

    /**
     * Server message from the last call. Read it after getFtpUpload returns null or updateAvatar
     * returns false.
     */
    public String getMessage();

}
