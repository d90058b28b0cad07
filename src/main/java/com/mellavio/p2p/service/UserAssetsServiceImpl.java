/*
 * Loads a user's asset summary and available balance from the server. getAssets parses the JSON
 * reply into a BaseJasonBean and, on code 1000, copies amounts from the userPointVO, userProfitVo
 * and userInvestVO objects into one UserAssets, each passed through CalculateUtil.formatNubmer
 * with 2 as its second argument. getBalance reads only userPoint.availablePoints. Both methods
 * store the server message and code so callers can read them after a null or -1 result.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.model.UserAssets;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;
import com.mellavio.p2p.util.LogUtil;
import com.google.gson.internal.StringMap;

import java.util.HashMap;
import java.util.List;

/**
 * 用户账户管理Service实现类
 *
 */
public class UserAssetsServiceImpl implements UserAssetsService {

    /**
     * Holds the message of the last call; both methods overwrite it and the code every time.
     */
    private String message; //返回result为0时，提示的错误信息
    private int code;

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    //获取用户资产
    @Override
    public UserAssets getAssets(String userId) throws Exception {
        // Stays null unless the reply code is 1000; on success it is always created, even when
        // every section is missing.
        UserAssets userAssets = null;
        String reStr = DataUtil.getAction_getUserAssets(userId);

        // Logs the raw reply at error level before parsing.
        LogUtil.e("getUserAssets()", "9/UserAssetsreStr" + reStr);

        BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
        HashMap<String, Object> data = baceJasonBean.getData();
        if (baceJasonBean.getCode() == 1000) {
            userAssets = new UserAssets();
            // The usable red packet count comes from the top level of the reply, not from the data
            // map.
            userAssets.setUsableRedPackageNum(baceJasonBean.getCanUseHongbaoNum());


            //用户资产
            StringMap userPointVOMap = (StringMap) data.get("userPointVO");
            // Each section is optional: a missing object leaves its UserAssets fields at their
            // defaults rather than failing the whole call.
            if (userPointVOMap != null) {
                userAssets.setAssetsTotal(CalculateUtil.formatNubmer(((Double) userPointVOMap.get("amount")).doubleValue(), 2));
                userAssets.setAssetsAvailable(CalculateUtil.formatNubmer(((Double) userPointVOMap.get("availablePoints")).doubleValue(), 2));
                userAssets.setAssetsReceiving(CalculateUtil.formatNubmer(((Double) userPointVOMap.get("waittingPrincipal")).doubleValue(), 2));
                userAssets.setAssetsFrozen(CalculateUtil.formatNubmer(((Double) userPointVOMap.get("frozenPoints")).doubleValue(), 2));
            }

            //用户收益
            StringMap userProfitVoMap = (StringMap) data.get("userProfitVo");
            if (userProfitVoMap != null) {
                userAssets.setProfitTotal(CalculateUtil.formatNubmer(((Double) userProfitVoMap.get("totalAlreadyProfit")).doubleValue(), 2));
                userAssets.setReceivingTotal(CalculateUtil.formatNubmer(((Double) userProfitVoMap.get("totalWaitingProfit")).doubleValue(), 2));
            }

            // The breakdown lists are read by position, not by key: alreadyProfits and
            // invsetAmouts need at least three entries and waittingProfits at least two, each
            // holding an amount number.
            List alreadyProfitsList = userProfitVoMap == null ? null : (List) userProfitVoMap
                    .get("alreadyProfits");
            if (alreadyProfitsList != null) {
                userAssets.setProfitRzb(CalculateUtil.formatNubmer(((Double) ((StringMap) alreadyProfitsList.get(0)).get("amount")).doubleValue(), 2));
                userAssets.setProfitZdy(CalculateUtil.formatNubmer(((Double) ((StringMap) alreadyProfitsList.get(1)).get("amount")).doubleValue(), 2));
                userAssets.setProfitZdb(CalculateUtil.formatNubmer(((Double) ((StringMap) alreadyProfitsList.get(2)).get("amount")).doubleValue(), 2));
            }

            List waittingProfitsList = userProfitVoMap == null ? null : (List) userProfitVoMap
                    .get("waittingProfits");
            if (waittingProfitsList != null) {
                userAssets.setReceivingZdy(CalculateUtil.formatNubmer(((Double) ((StringMap) waittingProfitsList.get(0)).get("amount")).doubleValue(), 2));
                userAssets.setReceivingZdb(CalculateUtil.formatNubmer(((Double) ((StringMap) waittingProfitsList.get(1)).get("amount")).doubleValue(), 2));
            }

            //投资总金额
            StringMap userInvestVoMap = (StringMap) data.get("userInvestVO");
            // The invested total and its per-product list come from userInvestVO; the list is only
            // read when that object exists.
            if (userInvestVoMap != null) {
                userAssets.setInvestedTotal(CalculateUtil.formatNubmer(((Double) userInvestVoMap.get("amount")).doubleValue(), 2));
            }

            List invsetAmoutsList = userInvestVoMap == null ? null : (List) userInvestVoMap
                    .get("invsetAmouts");
            if (invsetAmoutsList != null) {
                userAssets.setInvestedRzb(CalculateUtil.formatNubmer(((Double) ((StringMap) invsetAmoutsList.get(0)).get("amount")).doubleValue(), 2));
                userAssets.setInvestedZdy(CalculateUtil.formatNubmer(((Double) ((StringMap) invsetAmoutsList.get(1)).get("amount")).doubleValue(), 2));
                userAssets.setInvestedZdb(CalculateUtil.formatNubmer(((Double) ((StringMap) invsetAmoutsList.get(2)).get("amount")).doubleValue(), 2));

            }
        }
        // Message and code are stored on success and failure alike, so a null return can be
        // explained through getMessage.
        setMessage(baceJasonBean.getMessage());
        setCode(baceJasonBean.getCode());
        return userAssets;
    }

    // 获取账户余额
    @Override
    public double getBalance(String userId) throws Exception {
        // -1 is returned when the code is not 1000 or the userPoint object is missing, which keeps
        // it distinct from a real balance of 0.
        double balance = -1;
        String reStr = DataUtil.getAction_getAvailable(userId);
        BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
        HashMap<String, Object> data = baceJasonBean.getData();
        if (baceJasonBean.getCode() == 1000) {
            StringMap userPointMap = (StringMap) data.get("userPoint");
            if (userPointMap != null) {
                //availablePoints 可用余额
                balance = Double.valueOf(((Double) userPointMap.get("availablePoints")).doubleValue());
            }
        }
        setMessage(baceJasonBean.getMessage());
        setCode(baceJasonBean.getCode());
        return balance;
    }

}
