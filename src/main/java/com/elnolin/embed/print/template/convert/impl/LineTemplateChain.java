/*
 * After preProcess adds a newline, walks the text one char at a time with a start-of-line flag,
 * opening a line tag at each line start and closing it just before the newline. A line whose first
 * char is # is copied untagged, including the # itself.
 */
package com.elnolin.embed.print.template.convert.impl;

import com.elnolin.embed.print.template.convert.AbstractTemplateChain;
import com.elnolin.embed.print.template.convert.ITemplateChain;

/**
 * 将每一行包装为 line 标签，以 # 开头的行不包装
 */
public class LineTemplateChain extends AbstractTemplateChain {
	private static final char IGNORE = '#';
	private static final String LINE_BEGIN = "<line>";
	private static final String LINE_END = "</line>";

	public LineTemplateChain() {
	}

	public LineTemplateChain(ITemplateChain nextChain) {
		super(nextChain);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elnolin.embed.print.template.convert.AbstractTemplateChain#preProcess(java.lang.String)
	 */
	@Override
	protected String preProcess(String source) {
		// The added newline closes the last line, so input 'a' yields <line>a</line> followed by a
		// newline.
		return new StringBuilder(String.valueOf(source)).append("\n").toString();
	}

	@Override
	protected String doProcess(String source) {
		char[] cs = source.toCharArray();
		StringBuilder sb = new StringBuilder();
		boolean end = true;
		boolean ignoreLine = false;
		for (char c : cs) {
			// An empty line still gets <line></line>, because its newline both opens and closes
			// the tag.
			if (end) {
				if (c == IGNORE) {
					ignoreLine = true;
				} else {
					sb.append(LINE_BEGIN);
				}
			}
			end = false;

			if (c == '\n') {
				if (!ignoreLine) {
					sb.append(LINE_END);
				}
				end = true;
				ignoreLine = false;
			}
			sb.append(c);
		}
		// Reached only when the text lacks a final newline, which preProcess supplies whenever
		// doProcess runs through process.
		if (!end) {
			sb.append(LINE_END);
		}
		return sb.toString();
	}

}
