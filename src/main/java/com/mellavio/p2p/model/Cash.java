/*
 * Holds three account balance figures, available, frozen and maximum, as primitive doubles behind
 * getters and setters. Each reads 0.0 until set, and no setter checks the sign or how the three
 * relate.
 */
package com.mellavio.p2p.model;

public class Cash {

    private double enableAmount;
    private double frozenAmount;
    private double mostAmount;
    
    public double getEnableAmount() {
        return enableAmount;
    }
    public void setEnableAmount(double enableAmount) {
        this.enableAmount = enableAmount;
    }
    public double getMostAmount() {
        return mostAmount;
    }
    public void setMostAmount(double mostAmount) {
        this.mostAmount = mostAmount;
    }
 
    public double getFrozenAmount() {
        return frozenAmount;
    }
    public void setFrozenAmount(double frozenAmount) {
        this.frozenAmount = frozenAmount;
    }
    
    
    
	
}
