/*
 * Contract for objects that copy their data into a PrintBuilder; implementations are serializable.
 */
package com.elnolin.embed.service.share.print.provider;

import com.elnolin.embed.print.template.PrintBuilder;

import java.io.Serializable;

public interface IPrintDataProvider extends Serializable {

  /**
   * @param printBuilder 待写入数据的模版
   */
  void write(PrintBuilder printBuilder);
}
