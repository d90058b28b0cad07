/*
 * Holds one fund transaction row as public fields, with a toString that spells out all five of
 * them.
 */
package com.mellavio.p2p.model;

public class CapitalRecord {

    public String rechargeType;
    public String create_time;
    public String transAmout;
    public String capitalStatus;
    public int colour;
    @Override
    public String toString() {
	// Parts are appended with no separator between them, so the output runs together, as in
	// rechargeType = Xcreate_time = Y.
	StringBuilder sb = new StringBuilder();
	sb.append("CapitalRecord{");
	sb.append("rechargeType = "+rechargeType);
	sb.append("create_time = "+create_time);
	sb.append("transAmout = "+transAmout);
	sb.append("capitalStatus = "+capitalStatus);
	sb.append("colour = "+colour);
	sb.append("}");
	return sb.toString();
    }
}
