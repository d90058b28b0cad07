/*
 * Holds one bonus row as public fields; toString lists title, sendDate and rewardNum but leaves
 * out id.
 */
package com.mellavio.p2p.model;

public class Bonus {

	public int id;
    public String title;
    public String sendDate;
    public String rewardNum;
    

	@Override
	public String toString(){
        return "Bonus(title:" + title + ",sendDate:" + sendDate + ",rewardNum:" + rewardNum + ")";
	}
	
}
