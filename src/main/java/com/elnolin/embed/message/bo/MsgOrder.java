package com.elnolin.embed.message.bo;

/**
 * 消息部分所需要的Order对象
 */
public class MsgOrder {

    /**
     * The only field this message-side order carries; it stays null until set.
     */
    private String waitingOrderId;

    /** getter for property {@link MsgOrder#waitingOrderId} */
    public String getWaitingOrderId() {
        return waitingOrderId;
    }

    /** setter for property {@link MsgOrder#waitingOrderId} */
    public void setWaitingOrderId(String waitingOrderId) {
        this.waitingOrderId = waitingOrderId;
    }

}
