/*
 * Collapses a unit element whose CDATA opens with another unit element into one opening unit tag
 * whose cmd joins both commands with a colon, repeating until no such nesting remains.
 */
package com.elnolin.embed.print.template.convert.impl;

import com.elnolin.embed.print.template.convert.ITemplateChain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 循环输出模板的开始模板转换
 */
public class CmdRepeatBeginTemplateChain extends AbstractRegexRestartTemplateChain {

	private static final String FORMAT_RESULT = "<unit cmd='%1$s:%2$s'>";
	private static final String PATTERN_SOURCE = "<unit cmd='([^']+)'><\\!\\[CDATA\\[<unit cmd='([^']+)'>";
	private static final Pattern PATTERN = Pattern.compile(PATTERN_SOURCE);

	public CmdRepeatBeginTemplateChain() {
	}

	public CmdRepeatBeginTemplateChain(ITemplateChain nextChain) {
		super(nextChain);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elnolin.embed.print.template.convert.impl.AbstractRegexRestartTemplateChain#format(java.util.regex.Matcher, int)
	 */
	@Override
	String format(Matcher m, int length) {
		// E.g. <unit cmd='a'><![CDATA[<unit cmd='b'> becomes <unit cmd='a:b'>; a third level is
		// joined on the next pass, giving a:b:c.
		return String.format(FORMAT_RESULT, m.group(1), m.group(2));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elnolin.embed.print.template.convert.impl.AbstractRegexRestartTemplateChain#getPattern()
	 */
	@Override
	Pattern getPattern() {
		return PATTERN;
	}

}
