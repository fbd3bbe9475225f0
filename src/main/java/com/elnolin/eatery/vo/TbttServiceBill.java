/*
 * Wraps a ServiceBill together with a tip text and a urlPath string, as a serializable object that
 * also implements IKeepClassMember.
 */
package com.elnolin.eatery.vo;

import com.elnolin.card.bo.IKeepClassMember;
import com.elnolin.embed.internal.vo.ServiceBill;

import java.io.Serializable;

public class TbttServiceBill implements Serializable, IKeepClassMember {

    private static final long serialVersionUID = 3152403610066765027L;

    private ServiceBill serviceBill;

    private String tip;

    /**
     * The explicit null matches the default, so urlPath stays null until setUrlPath is called.
     */
    private String urlPath = null;

    public ServiceBill getServiceBill() {
        return serviceBill;
    }

    public void setServiceBill(ServiceBill serviceBill) {
        this.serviceBill = serviceBill;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }


}
