/*
 * Operations on a user's station messages and notification settings, each taking the login token;
 * implementations report the outcome through getMessage and getCode after each call.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.Message;
import com.mellavio.p2p.model.MessageSetting;

import java.util.ArrayList;

public interface MessageService {
    public String getMessage();
    public ArrayList<Message> loadMessages(String token,int pageIndex,int pageSize) throws Exception;
    public ArrayList<Message> loadFilteredMessages(String token,int pageIndex,int pageSize,boolean isRead) throws Exception;
    public boolean setMessageStatus(String token,String id) throws Exception;
    public int getCode();
    public int deleteMessage(String token,String id) throws Exception;
    public ArrayList<MessageSetting> loadMessageSettings(String token) throws Exception;
    public boolean saveMessageSettings(String token, String[] phoneValues,
            String[] emailValues, String[] stationValues) throws Exception;
    public int getUnreadCount(String token)throws Exception;

    /**
     * Default alias for getMessage.
     */
    default String getErrorMessage() { return getMessage(); }

    /**
     * Default alias for getCode, so implementations need only the two base getters.
     */
    default int getErrorCode() { return getCode(); }
}
