/*
 * Single regex replacement pass: text between matches is copied unchanged and each match is
 * replaced by the output of format, given the match and its length in characters; replaced text is
 * not rescanned.
 */
package com.elnolin.embed.print.template.convert.impl;

import com.elnolin.embed.print.template.convert.AbstractTemplateChain;
import com.elnolin.embed.print.template.convert.ITemplateChain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式匹配
 */
public abstract class AbstractRegexTemplateChain extends AbstractTemplateChain {

	public AbstractRegexTemplateChain() {
	}

	public AbstractRegexTemplateChain(ITemplateChain nextChain) {
		super(nextChain);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elnolin.embed.print.template.convert.AbstractTemplateChain#doProcess(java.lang.String)
	 */
	@Override
	protected String doProcess(String source) {
		Matcher m = getPattern().matcher(source);
		int begin = 0;
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			int start = m.start(), end = m.end();
			sb.append(source.substring(begin, start));
			// The length is end minus start, so a 9-character match passes 9.
			sb.append(format(m, end - start));
			begin = end;
		}
		if (begin < source.length()) {
			sb.append(source.substring(begin));
		}
		return sb.toString();
	}

	/**
	 * 对匹配到的表达式进行标准处理
	 * 
	 * @param m
	 * @param length
	 * @return
	 */
	abstract String format(Matcher m, int length);

	/**
	 * 获取正则表达式样式
	 * 
	 * @return
	 */
	abstract Pattern getPattern();
}
