/*
 * Loads one page of score records. The response is parsed into a BaseJasonBean and, on code 1000,
 * each map from getDatas becomes a Score whose numeric id and score arrive as Double and are
 * converted to int. Failure returns null and sets only the message field.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.model.Score;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 积分服务实现层
 */
public class ScoreServiceImpl implements ScoreService {
	// 错误信息
	private String message;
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
	public ArrayList<Score> getScores(String key, int pageNum, int pageSize) throws Exception {
		String reStr = DataUtil.getAction_getScoreList(key, pageNum, pageSize);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);

		ArrayList<Score> scoreList = null;

		if (baseJasonBean.getCode() == 1000) {
			scoreList = new ArrayList<>();
			for (HashMap<String, Object> dataInfo : baseJasonBean.getDatas()) {
				Score score = new Score();
				// e.g. id 42.0 becomes "42" and score 10.0 becomes 10; a missing key makes the
				// unboxing throw.
				Double id = (Double) dataInfo.get("id");
				score.setId(Integer.valueOf((int) (double) id).toString());

				Double socreNum = (Double) dataInfo.get("score");
				score.setNumber(Integer.valueOf((int) (double) socreNum));
				score.setGetTime((String) dataInfo.get("createTime"));
				score.setContent((String) dataInfo.get("type"));

				scoreList.add(score);
			}
		}
		setMessage(baseJasonBean.getMessage());

		return scoreList;
	}
}
