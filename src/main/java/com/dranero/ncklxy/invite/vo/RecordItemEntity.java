/*
 * Holds one withdrawal record as three strings (description, amount and creation time), with
 * public fields and matching accessors, and is Serializable.
 */
package com.dranero.ncklxy.invite.vo;

import java.io.Serializable;

public class RecordItemEntity implements Serializable {
    public String payDesc;
    public String rmb;
    public String createTime;

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
