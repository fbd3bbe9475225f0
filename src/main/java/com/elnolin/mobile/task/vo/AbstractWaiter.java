/*
 * Base for task payloads that carry one operator id; it leaves types() from ITaskData to each
 * subclass, which returns its own task codes.
 */
package com.elnolin.mobile.task.vo;

import com.elnolin.mobile.task.ITaskData;

public abstract class AbstractWaiter implements ITaskData {

  private String operaterId;

  public AbstractWaiter() {}

  public AbstractWaiter(String operaterId) {
    this.operaterId = operaterId;
  }

  public String getOperaterId() {
    return this.operaterId;
  }

  public void setOperaterId(String operaterId) {
    this.operaterId = operaterId;
  }

}
