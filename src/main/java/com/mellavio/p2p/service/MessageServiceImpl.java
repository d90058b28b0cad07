/*
 * Fetches, filters, marks, deletes and counts station messages, and reads or saves notification
 * settings, each through a DataUtil action whose JSON reply is parsed into a BaseJasonBean. The
 * data part is read only when the reply code is 1000. The message and code fields keep the outcome
 * of the last call for getMessage and getCode. The loaders and getUnreadCount record both fields
 * on every call, setMessageStatus and saveMessageSettings only on failure, and deleteMessage
 * records only the message. Both message loaders parse the messages list the same way.
 */
package com.mellavio.p2p.service;

import android.text.TextUtils;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.model.Message;
import com.mellavio.p2p.model.MessageSetting;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;
import com.google.gson.internal.StringMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageServiceImpl implements MessageService {
    private String message;
    private int code;
    
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public ArrayList<Message> loadMessages(String token, int pageIndex,
            int pageSize) throws Exception {
        // Null when the code is not 1000; empty when messages is absent or every entry is deleted.
        ArrayList<Message> list = null;
        
        String reStr = DataUtil.getAction_getMessageList(token, pageIndex, pageSize);
        BaseJasonBean baseBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
        if (baseBean.getCode() == 1000) {
            list = new ArrayList<Message>();
            HashMap<String, Object> data = baseBean.getData();
            
            if (data != null) {
                @SuppressWarnings("unchecked")
                List<StringMap> temp = (List<StringMap>) data.get("messages");
                if (temp != null) {
                    for (StringMap obj : temp) {
                        // 未删除
                        if (!(Boolean)obj.get("del")) {
                            Message msg = new Message();
                            // The Double id is truncated to a whole number, e.g. 42.0 becomes
                            // "42".
                            msg.setId("" + (int)Double.valueOf((Double)obj.get("id")).doubleValue());
                            msg.setContent((String)obj.get("content"));
                            // read true maps to 1 and false to 0, and every message starts with
                            // openning 0.
                            msg.setReadStatus((Boolean)obj.get("read") ? 1 : 0);
                            msg.setOpenning(0);
                            msg.setTitle((String)obj.get("title"));
                            msg.setSendTime((String)obj.get("createTime"));
                            list.add(msg);
                        }
                    }
                }
            }
            
        }
        setMessage(baseBean.getMessage());
        setCode(baseBean.getCode());
        return list;
    }
    
    @Override
    public ArrayList<Message> loadFilteredMessages(String token,
            int pageIndex, int pageSize, boolean isRead) throws Exception {

        ArrayList<Message> list = null;
        
        // Passes isRead to the DataUtil action; the reply is parsed exactly as in loadMessages,
        // including dropping del entries.
        String reStr = DataUtil.getAction_getMessageList(token, pageIndex, pageSize,isRead);
        BaseJasonBean baseBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
        if (baseBean.getCode() == 1000) {
            list = new ArrayList<Message>();
            HashMap<String, Object> data = baseBean.getData();
            
            if (data != null) {
                @SuppressWarnings("unchecked")
                List<StringMap> temp = (List<StringMap>) data.get("messages");
                if (temp != null) {
                    for (StringMap obj : temp) {
                        // 未删除
                        if (!(Boolean)obj.get("del")) {
                            Message msg = new Message();
                            msg.setId("" + (int)Double.valueOf((Double)obj.get("id")).doubleValue());
                            msg.setContent((String)obj.get("content"));
                            msg.setReadStatus((Boolean)obj.get("read") ? 1 : 0);
                            msg.setOpenning(0);
                            msg.setTitle((String)obj.get("title"));
                            msg.setSendTime((String)obj.get("createTime"));
                            list.add(msg);
                        }
                    }
                }
            }
            
        }
        setMessage(baseBean.getMessage());
        setCode(baseBean.getCode());
        return list;
    
            
    }
  
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean setMessageStatus(String token, String id) throws Exception {

        // True only for code 1000; message and code are updated only on failure.
        boolean flag = false;
        
        // id is passed before token here, the reverse of this method's parameter order.
        String reStr = DataUtil.getAction_setMessageStatus(id, token);
        BaseJasonBean baseBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
        if (baseBean.getCode() == 1000) {
            flag = true;
        } else {
            setMessage(baseBean.getMessage());
            setCode(baseBean.getCode());
        }
        return flag;
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public int deleteMessage(String token,String id) throws Exception {
        
        String reStr = DataUtil.getAction_setMessageDeleted(token, id);
        BaseJasonBean baseBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
        // Starts at 0, so any reply code other than 1000 returns 0.
        Double dValue = 0D;
        if (baseBean.getCode() == 1000) {
            // The server's result number is returned truncated to int, e.g. 1.0 gives 1; this
            // method never updates code.
            dValue = Double.valueOf((Double) baseBean.getData().get("result"));
        } 
        setMessage(baseBean.getMessage());
        return dValue.intValue();
    }

    @Override
    public ArrayList<MessageSetting> loadMessageSettings(String token) throws Exception{
        // Null when the code is not 1000; empty when data or informconfigs is absent.
        ArrayList<MessageSetting> list = null;
        
        String reStr = DataUtil.getAction_getMessageSetting(token);
        BaseJasonBean baseBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
        if (baseBean.getCode() == 1000) {
            list = new ArrayList<MessageSetting>();
            HashMap<String, Object> data = baseBean.getData();
            
                @SuppressWarnings("unchecked")
                List<StringMap> temp = data == null ? null : (List<StringMap>) data.get("informconfigs");
                if (temp != null) {
                    for (StringMap obj : temp) {
                            MessageSetting mSetting = new MessageSetting();
                            // id and userId arrive as Double and become whole-number strings, e.g.
                            // 7.0 gives "7".
                            mSetting.setId(""+(int)Double.valueOf((Double)obj.get("id")).doubleValue());
                            mSetting.setUserId(""+(int)Double.valueOf((Double)obj.get("userId")).doubleValue());
                            mSetting.setInformOperate((String)obj.get("informOperate"));
                            // Each flag is unboxed, so all three flags must be present in every
                            // entry.
                            mSetting.setOpenInstationSms(Boolean.valueOf((Boolean)obj.get("isOpenInstationSms")));
                            mSetting.setOpenSms(Boolean.valueOf((Boolean)obj.get("isOpenSms")));
                            mSetting.setOpenEmail(Boolean.valueOf((Boolean)obj.get("isOpenEmail")));
                            list.add(mSetting);
                        }
                    }
                }
            setMessage(baseBean.getMessage());
            setCode(baseBean.getCode());
        return list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean saveMessageSettings(String token, String[] phoneValues,
            String[] emailValues, String[] stationValues) throws Exception {
        boolean flag = false;
        
        // Each channel's non-empty values are joined with a trailing comma, e.g. {"a", "", null,
        // "b"} gives "a,b,"; TextUtils.isEmpty skips null and empty values, but the arrays
        // themselves must not be null.
        StringBuilder phoneBuilder = new StringBuilder();
        for (String value : phoneValues) {
            if (!TextUtils.isEmpty(value)) {
                phoneBuilder = phoneBuilder.append(value+",");
            }
        }
        StringBuilder emailBuilder = new StringBuilder();
        for (String value : emailValues) {
            if (!TextUtils.isEmpty(value)) {
                emailBuilder = emailBuilder.append(value+",");
            }
        }
        // stationValues are collected in nailBuilder and sent as the third list.
        StringBuilder nailBuilder = new StringBuilder();
        for (String value : stationValues) {
            if (!TextUtils.isEmpty(value)) {
                nailBuilder = nailBuilder.append(value+",");
            }
        }
        
        String reStr = DataUtil.getAction_setMessageSetting(token, phoneBuilder.toString(), emailBuilder.toString(), nailBuilder.toString());
        
        BaseJasonBean baseBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
        if (baseBean.getCode() == 1000) {
            flag = true;
        }else {
            setMessage(baseBean.getMessage());
            setCode(baseBean.getCode());
        }
        
        return flag;
    }

    @Override
    public int getUnreadCount(String token) throws Exception {
        // Stays 0 when the code is not 1000 or totals is absent.
        int total=0;
        String reStr = DataUtil.getAction_getUnread(token);
        BaseJasonBean baseBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
        if (baseBean.getCode() == 1000) {
            Object t = baseBean.getData().get("totals");
            if(t!=null){
                // totals arrives as a Double and is truncated, e.g. 5.0 gives 5.
                total = (int) ((Double)t).doubleValue();
            }
        }
        setMessage(baseBean.getMessage());
        setCode(baseBean.getCode());
        return total;
    }

}
