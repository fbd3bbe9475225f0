/*
 * Serializable holder of four string arrays for waiting orders, waiting instances, waiting
 * messages and cloud tasks. It is not an ITaskData and has no task code. The getters and setters
 * hand over the array reference itself, so changing an element through either side changes it for
 * both.
 */
package com.elnolin.mobile.task.vo;

import java.io.Serializable;

public class Inserts implements Serializable {

  private static final long serialVersionUID = 1L;

  private String[] waitingOrder;

  private String[] waitingInstance;

  private String[] waitingMessage;

  private String[] cloudTask;

  public String[] getCloudTask() {
    return this.cloudTask;
  }

  public void setCloudTask(String[] cloudTask) {
    this.cloudTask = cloudTask;
  }

  public String[] getWaitingInstance() {
    return this.waitingInstance;
  }

  public void setWaitingInstance(String[] waitingInstance) {
    this.waitingInstance = waitingInstance;
  }

  public String[] getWaitingMessage() {
    return this.waitingMessage;
  }

  public void setWaitingMessage(String[] waitingMessage) {
    this.waitingMessage = waitingMessage;
  }

  public String[] getWaitingOrder() {
    return this.waitingOrder;
  }

  public void setWaitingOrder(String[] waitingOrder) {
    this.waitingOrder = waitingOrder;
  }

}
