/*
 * Drops the closing half of the nesting that the repeat-begin pass collapses: each
 * </unit>]]></unit> becomes a single </unit>, repeated until none remain.
 */
package com.elnolin.embed.print.template.convert.impl;

import com.elnolin.embed.print.template.convert.ITemplateChain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 循环输出模板的结束模板转换
 */
public class CmdRepeatEndTemplateChain extends AbstractRegexRestartTemplateChain {

	// </unit>]]></unit>
	private static final String FORMAT_RESULT = "</unit>";
	private static final String PATTERN_SOURCE = "</unit>\\]\\]></unit>";
	private static final Pattern PATTERN = Pattern.compile(PATTERN_SOURCE);

	public CmdRepeatEndTemplateChain() {
	}

	public CmdRepeatEndTemplateChain(ITemplateChain nextChain) {
		super(nextChain);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elnolin.embed.print.template.convert.impl.AbstractRegexRestartTemplateChain#format(java.util.regex.Matcher, int)
	 */
	@Override
	String format(Matcher m, int length) {
		// E.g. </unit>]]></unit>]]></unit> shrinks to </unit>]]></unit> on the first pass and to
		// </unit> on the second.
		return FORMAT_RESULT;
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
