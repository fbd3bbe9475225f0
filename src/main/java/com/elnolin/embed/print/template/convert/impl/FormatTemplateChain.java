/*
 * Rewrites a unit element holding a single ${expr}, with or without CDATA, when its cmd contains
 * an f-and-digits code: the code is cut out of cmd and the content becomes
 * ${formatUtils.format(${expr},N)}, N being those digits.
 */
package com.elnolin.embed.print.template.convert.impl;

import com.elnolin.embed.print.template.convert.ITemplateChain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 模板输出格式
 */
public class FormatTemplateChain extends AbstractRegexTemplateChain {

	// <unit cmd='classTyps:f3:p8'><![CDATA[${foodList.classTyps}]]></unit>
	// <unit cmd='classTyps::p8'><![CDATA[${foodList.classTyps}]]></unit>
	// <unit cmd=':p8'><![CDATA[${foodList.classTyps}]]></unit>
	// <unit cmd='classTyps'><![CDATA[${formatUtils.format(
	// ${foodList.prices},2)}]]></unit>
	private static final String FORMAT_RESULT = "<unit cmd='%2$s'><![CDATA[${formatUtils.format(${%1$s},%3$s)}]]></unit>";
	/**
	 * Matches f and digits with optional spaces around them and at most one colon after them, so
	 * the colon is removed together with the code.
	 */
	private static final String PATTERN_FORMAT_SOURCE = "[ ]*f([\\d]+)[ ]*[:]?";
	private static final String PATTERN_SOURCE = "<unit cmd='([^']+)'>(<\\!\\[CDATA\\[)?[$][{]([^}]+)[}](\\]\\]>)?</unit>";
	private static final Pattern PATTERN = Pattern.compile(PATTERN_SOURCE);
	private static final Pattern PATTERN_FORMAT = Pattern.compile(PATTERN_FORMAT_SOURCE);

	public FormatTemplateChain() {
	}

	public FormatTemplateChain(ITemplateChain nextChain) {
		super(nextChain);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elnolin.embed.print.template.convert.impl.AbstractRegexTemplateChain#format(java.util.regex.Matcher,
	 * int)
	 */
	@Override
	String format(Matcher m, int length) {
		String cmd = m.group(1);// 命令
		String content = m.group(3);// 内容
		Matcher m2 = PATTERN_FORMAT.matcher(cmd);
		int end = 0;
		StringBuilder sb = new StringBuilder();
		String format = null;
		// Every code found is cut from cmd; when several appear, the digits of the last one are
		// used.
		while (m2.find()) {
			sb.append(cmd.substring(end, m2.start()));
			format = m2.group(1);
			end = m2.end();
		}
		if (end < cmd.length()) {
			sb.append(cmd.substring(end));
		}
		// E.g. cmd 'classTyps:f3:p8' around ${x} becomes cmd 'classTyps:p8' with content
		// ${formatUtils.format(${x},3)}; when cmd holds no such code the match is returned
		// unchanged.
		return format == null ? m.group() : String.format(FORMAT_RESULT, content, sb.toString(), format);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elnolin.embed.print.template.convert.impl.AbstractRegexTemplateChain#getPattern()
	 */
	@Override
	Pattern getPattern() {
		return PATTERN;
	}

}
