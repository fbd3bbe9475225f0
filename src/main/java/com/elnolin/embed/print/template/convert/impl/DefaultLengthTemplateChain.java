/*
 * Turns a ${expr} placeholder followed by spaces into a unit element whose cmd is p plus the
 * length of the whole match, so the room the placeholder takes in the template becomes the number
 * after p.
 */
package com.elnolin.embed.print.template.convert.impl;

import com.elnolin.embed.print.template.convert.ITemplateChain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 默认长度打印模板
 */
public class DefaultLengthTemplateChain extends AbstractRegexTemplateChain {

	// <unit cmd='p6'><![CDATA[${foodBill.billNum}]]></unit>
	private static final String FORMAT_RESULT = "<unit cmd='p%2$s'><![CDATA[${%1$s}]]></unit>";
	private static final String PATTERN_SOURCE = "[$][{]([^}]+)[}] +";
	/**
	 * A comma later followed by p and digits marks an explicit command, and such a match is
	 * returned unchanged.
	 */
	private static final String UNEXPECT_REGEX_SOURCE = ",[^p]*p\\d+";
	private static final Pattern PATTERN = Pattern.compile(PATTERN_SOURCE);
	private static final Pattern UNEXPECT_PATTERN = Pattern.compile(UNEXPECT_REGEX_SOURCE);

	public DefaultLengthTemplateChain() {
	}

	public DefaultLengthTemplateChain(ITemplateChain nextChain) {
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
		String content = m.group(1);
		Matcher unMatcher = UNEXPECT_PATTERN.matcher(content);
		// E.g. '${a.b}   ' is 9 characters and gives cmd 'p9'; '${a,p6}  ' contains ',p6' and is
		// returned as matched, trailing spaces included.
		return unMatcher.find() ? m.group() : String.format(FORMAT_RESULT, content, length);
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
