/*
 * Holds a user's point balance as available and frozen amounts plus a version number, and can be
 * serialized or cloned. getTotalPoints always recomputes the total from the two parts. Equality
 * and hashing depend only on id. clone also replaces the User reference with the result of
 * user.clone().
 */
package com.mellavio.p2p.model;

import java.io.Serializable;

/**
 * 用户积分实体
 */
public class UserPoint implements Serializable, Cloneable {
    /**
     * The fixed serialVersionUID keeps streams written by an earlier build of this class readable
     * while the field layout stays compatible.
     */
    private static final long serialVersionUID = -2364090985716600479L;
    private Integer id;
    private User user;
    private Double availablePoints; // 可用积分
    private Double frozenPoints; // 冻结积分
    private Double totalPoints; // 总积分

    /**
     * The version number is only stored and returned here, and no method in this class changes it
     * on its own.
     */
    private int version;

    public UserPoint() {

    }

    /**
     * The totalPoints passed in is kept only until the next getTotalPoints call, which overwrites
     * it with the computed sum.
     */
    public UserPoint(User user, Double availablePoints, Double frozenPoints,
                     Double totalPoints) {
        this.user = user;
        this.availablePoints = availablePoints;
        this.frozenPoints = frozenPoints;
        this.totalPoints = totalPoints;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Double getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(Double availablePoints) {
        this.availablePoints = availablePoints;
    }

    public Double getFrozenPoints() {
        return frozenPoints;
    }

    public void setFrozenPoints(Double frozenPoints) {
        this.frozenPoints = frozenPoints;
    }

    public Double getTotalPoints() {
        // A null part counts as 0.0, and the sum is written back to the field before it is
        // returned. For example, available 120.0 with frozen null gives 120.0, and available 80.0
        // with frozen 20.0 gives 100.0.
        this.totalPoints = (availablePoints == null ? 0.0 : availablePoints)
                + (frozenPoints == null ? 0.0 : frozenPoints);
        return totalPoints;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    protected UserPoint clone() throws CloneNotSupportedException {
        UserPoint userPointClone = null;
        // super.clone copies every field, including the Double references, which are immutable.
        // The user reference is then swapped for the result of user.clone().
        userPointClone = (UserPoint) super.clone();
        if (this.user != null) {
            userPointClone.user = this.user.clone();
        }
        return userPointClone;
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null && (getClass() == obj.getClass())) {
            UserPoint up = (UserPoint) obj;

            // Two points with the same id reference, including both null, or with equal id values
            // count as equal. The amounts and the user are not compared.
            if (this.id == up.id || (this.id != null && this.id.equals(up.id))) {
                flag = true;
            }
        }
        return flag;
    }


    @Override
    public int hashCode()
    {
        // Uses only id, to agree with equals. A null id hashes to 0 + 355 = 355.
        int result = (id == null) ? 0 : id.hashCode();
        result += 355;
        return result;
    }

}
