/*
 * Regex replacement pass that repeats until nothing matches: each match is replaced by the output
 * of format, and if any replacement happened the whole rebuilt string is scanned again.
 */
package com.elnolin.embed.print.template.convert.impl;

import com.elnolin.embed.print.template.convert.AbstractTemplateChain;
import com.elnolin.embed.print.template.convert.ITemplateChain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式匹配
 */
public abstract class AbstractRegexRestartTemplateChain extends AbstractTemplateChain {

	public AbstractRegexRestartTemplateChain() {
	}

	public AbstractRegexRestartTemplateChain(ITemplateChain nextChain) {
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
		boolean isProccessed = false;
		while (m.find()) {
			int start = m.start(), end = m.end();
			sb.append(source.substring(begin, start));
			sb.append(format(m, end - start));
			begin = end;
			isProccessed = true;
		}
		if (begin < source.length()) {
			sb.append(source.substring(begin));
		}
		// Recursion stops only after a pass with no match, so a format result the pattern matches
		// again would recurse forever; nested pairs collapse one layer per pass.
		return isProccessed ? doProcess(sb.toString()) : sb.toString();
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
