/*
 * Wraps the invite-related server calls. Each method fetches a raw JSON string through DataUtil,
 * parses it into a BaseJasonBean with JSONUtil, and treats response code 1000 as success, copying
 * fields out of the data map into model objects. JSON numbers in the parsed maps arrive as
 * doubles, so ids are cast to int before being turned into strings. The server message and code
 * are then stored in the instance fields, which callers read through getMessage and getCode after
 * the call; inviteByMobile stores them only on failure. Because these fields are shared, they
 * reflect whichever call last wrote them.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.model.FriendsInvestedRecord;
import com.mellavio.p2p.model.InviteRecord;
import com.mellavio.p2p.model.Reward;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;
import com.google.gson.internal.StringMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邀请服务实现
 **/
public class InviteServiceImpl implements InviteService {
    // 错误信息
    private String message;
    /**
     * Server response code of the last stored result; 1000 is the only value the methods treat as
     * success.
     */
    private int code;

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

    @Override
    public List<Reward> getRewards(String key, String inviteId) throws Exception {
        String reStr = DataUtil.getAction_getRewards(key, inviteId);
        BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);

        // Stays null when the code is not 1000, so a failed request can be told apart from a
        // successful one that returns an empty list.
        List<Reward> friendsInvestedRecordList = null;
        List<StringMap> mainInfos = null;
        if (baseJasonBean.getCode() == 1000) {
            Map<String, Object> data = baseJasonBean.getData();
            // The coupons array is read as a list of parsed maps; if the key is missing the list
            // below stays empty rather than null.
            mainInfos = (List<StringMap>) data.get("coupons");

            friendsInvestedRecordList = new ArrayList<Reward>();
            if (mainInfos != null) {
                for (StringMap mainInfo : mainInfos) {
                    Reward infoRecord = new Reward();

                    // The id arrives as a double, so it is narrowed to int before becoming text,
                    // e.g. 57.0 becomes "57". The cast unboxes, so a missing id or amount throws
                    // NullPointerException.
                    double id = (double) mainInfo.get("id");
                    infoRecord.setId(((Integer) (int) id).toString());
                    infoRecord.setAmount(Double.valueOf((double) mainInfo.get("amount")));
                    infoRecord.setStatus((String) mainInfo.get("couponStatusName"));
                    infoRecord.setName((String) mainInfo.get("promotionName"));
                    infoRecord.setTime((String) mainInfo.get("couponTime"));

                    friendsInvestedRecordList.add(infoRecord);
                }
            }
        }
        // Message and code are recorded on both success and failure.
        setMessage(baseJasonBean.getMessage());
        setCode(baseJasonBean.getCode());

        return friendsInvestedRecordList;
    }


    @Override
    public List<InviteRecord> getInviteRecords(String key, int pageNum) throws Exception {
        String reStr = DataUtil.getAction_getInvite(key, pageNum);
        BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);

        List<InviteRecord> inviteRecords = null;
        List<StringMap> inviteRecordInfos = null;
        if (baseJasonBean.getCode() == 1000) {
            Map<String, Object> data = baseJasonBean.getData();
            inviteRecordInfos = (List<StringMap>) data.get("records");
            // The total is read once from the data object and copied into every record; the
            // unboxing cast throws if the key is absent.
            double totalAwardAmount = (double) data.get("totalAwardAmount");

            inviteRecords = new ArrayList<InviteRecord>();
            if (inviteRecordInfos != null) {
                for (StringMap inviteRecordInfo : inviteRecordInfos) {
                    InviteRecord inviteRecord = new InviteRecord();

                    inviteRecord.setTotalAwardAmount(totalAwardAmount);
                    inviteRecord.setStatus((String) inviteRecordInfo.get("status"));
                    inviteRecord.setFriendPhone((String) inviteRecordInfo.get("inviteNickName"));
                    inviteRecord.setRegistTime((String) inviteRecordInfo.get("inviteTime"));
                    // A missing amountsum gives a commission of 0 instead of failing.
                    double commission = inviteRecordInfo.get("amountsum") == null ? 0d : (double) inviteRecordInfo.get("amountsum");
                    inviteRecord.setCommission(commission);
                    // Missing ids become empty strings; present ones such as 305.0 become "305".
                    inviteRecord.setBidUserId(inviteRecordInfo.get("bidUserId") == null ? "" :  Integer.valueOf((int) (double) inviteRecordInfo.get("bidUserId")).toString());
                    inviteRecord.setFpUserId(inviteRecordInfo.get("fpUserId") == null ? "" :  Integer.valueOf((int) (double)inviteRecordInfo.get("fpUserId")).toString());

                    inviteRecords.add(inviteRecord);
                }
            }
        }
        setMessage(baseJasonBean.getMessage());
        setCode(baseJasonBean.getCode());

        return inviteRecords;
    }


    @Override
    public String getInviteUrl(String key) throws Exception {
        String reStr = DataUtil.getAction_getInviteUrl(key);
        BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);

        // Starts empty rather than null, so a failed request returns ""; on success it is whatever
        // the server put under inviteUrl, which is null if that key is absent.
        String retStr = "";
        if (baseJasonBean.getCode() == 1000) {
            retStr = (String) baseJasonBean.getData().get("inviteUrl");
        }
        setMessage(baseJasonBean.getMessage());
        setCode(baseJasonBean.getCode());

        return retStr;
    }


    @Override
    public boolean inviteByMobile(String key, String mobile, String content) throws Exception {
        String reStr = DataUtil.getAction_inviteByMobile(key, mobile, content);
        BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);

        // Success is only the code check; nothing is read from the data map.
        boolean retStr = false;
        if (baseJasonBean.getCode() == 1000) {
            retStr = true;
        } else {
            // Message and code are written only on failure, so after a successful send they still
            // hold values from an earlier call on this instance.
            setMessage(baseJasonBean.getMessage());

            setCode(baseJasonBean.getCode());
        }

        return retStr;
    }

    @Override
    public List<FriendsInvestedRecord> getFriendInvestedRecords(String key, String inviteId, String inviteType) throws Exception {
        String reStr = DataUtil.getAction_getFriendInvestedLoans(key, inviteId, inviteType);
        BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);

        List<FriendsInvestedRecord> friendsInvestedRecordList = null;
        List<StringMap> detailedInfos = null;
        if (baseJasonBean.getCode() == 1000) {
            // The list is created as soon as the code is 1000, so success with no detailedInfo
            // array returns an empty list.
            friendsInvestedRecordList = new ArrayList<FriendsInvestedRecord>();
            Map<String, Object> data = baseJasonBean.getData();
            detailedInfos = (List<StringMap>) data.get("detailedInfo");

            if (detailedInfos != null) {
                for (StringMap mainInfo : detailedInfos) {
                    FriendsInvestedRecord infoRecord = new FriendsInvestedRecord();

                    // bidAmount goes into the amount and amount into the commission; both keys
                    // must be present because the casts unbox.
                    infoRecord.setAmount(Double.valueOf((double) mainInfo.get("bidAmount")));
                    infoRecord.setCommission(Double.valueOf((double) mainInfo.get("amount")));
                    infoRecord.setTime((String) mainInfo.get("createTime"));
                    infoRecord.setIvestedNmae((String) mainInfo.get("productTypeCn"));

                    friendsInvestedRecordList.add(infoRecord);
                }
            }
        }
        setMessage(baseJasonBean.getMessage());
        setCode(baseJasonBean.getCode());

        return friendsInvestedRecordList;
    }
}
