package com.mellavio.p2p.common;

/** 费用类型（服务端实体字段类型，客户端未用到取值） */
public enum FeeType {
}
