package com.elnolin.embed.print.template.convert;

/**
 * 模板转换
 */
public interface ITemplateChain {

	/**
	 * 对源模板进行处理
	 * 
	 * @param source
	 * @return
	 */
	String process(String source);
}
