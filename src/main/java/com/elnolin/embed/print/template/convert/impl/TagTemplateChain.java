/*
 * Replaces each <c:cmd>text</c> pair with a unit element whose cmd is the tag's command with
 * spaces removed and whose CDATA holds the text unchanged.
 */
package com.elnolin.embed.print.template.convert.impl;

import com.elnolin.embed.print.template.convert.AbstractTemplateChain;
import com.elnolin.embed.print.template.convert.ITemplateChain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 标签转化
 */
public class TagTemplateChain extends AbstractTemplateChain {

	private static final String FORMAT_RESULT = "<unit cmd='%1$s'><![CDATA[%2$s]]></unit>";
	/**
	 * Spaces are allowed before c and before the colon; the command runs up to the first >.
	 */
	private static final String PATTERN_SOURCE = "< *c *:([^>]+)>";
	private static final String PATTERN_SOURCE_END = "</c>";
	private static final Pattern PATTERN = Pattern.compile(PATTERN_SOURCE);

	public TagTemplateChain() {
	}

	public TagTemplateChain(ITemplateChain nextChain) {
		super(nextChain);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elnolin.embed.print.template.convert.AbstractTemplateChain#doProcess(java.lang.String)
	 */
	@Override
	protected String doProcess(String source) {
		Matcher m = PATTERN.matcher(source);
		int begin = 0;
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			int start = m.start(), end = m.end();
			// The first </c> after the opening tag closes it, so these tags cannot nest; when none
			// follows, a RuntimeException is thrown.
			int end2 = source.indexOf(PATTERN_SOURCE_END, end);
			if (end2 == -1) {
				throw new RuntimeException("MULTI_003315!");
			}
			sb.append(source.substring(begin, start));
			String cmd = m.group(1);
			String content = source.substring(end, end2);
			// E.g. < c: p 6 >x</c> becomes <unit cmd='p6'><![CDATA[x]]></unit>.
			sb.append(String.format(FORMAT_RESULT, cmd.trim().replaceAll(" ", ""), content));
			begin = end2 + PATTERN_SOURCE_END.length();
			// Setting the region makes the next search start after the consumed </c>, so opening
			// tags inside the content are not converted.
			m.region(begin, source.length());
		}
		if (begin < source.length()) {
			sb.append(source.substring(begin));
		}
		return sb.toString();
	}

}
