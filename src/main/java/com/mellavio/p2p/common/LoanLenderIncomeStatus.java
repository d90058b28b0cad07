package com.mellavio.p2p.common;

/** 出借人收益状态（服务端实体字段类型，客户端未用到取值） */
public enum LoanLenderIncomeStatus {
}
