/*
 * Per-character cleanup pass that deletes carriage returns and turns each tab into a single space,
 * copying every other character as is.
 */
package com.elnolin.embed.print.template.convert.impl;

import com.elnolin.embed.print.template.convert.AbstractTemplateChain;
import com.elnolin.embed.print.template.convert.ITemplateChain;

import java.util.HashMap;
import java.util.Map;

/**
 * 对某些特殊字符进行转换
 */
public class CharConvertTemplateChain extends AbstractTemplateChain {

	private Map<Character, String> charConvert = null;

	public CharConvertTemplateChain() {
		initProps();
	}

	public CharConvertTemplateChain(ITemplateChain nextChain) {
		super(nextChain);
		initProps();
	}

	/**
	 * Maps a character to its replacement; an empty replacement deletes the character, so CRLF
	 * line ends become plain LF.
	 */
	private void initProps() {
		charConvert = new HashMap<Character, String>();
		charConvert.put('\r', "");
		charConvert.put('\t', " ");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.elnolin.embed.print.template.convert.AbstractTemplateChain
	 * #doProcess(java.lang.String)
	 */
	@Override
	protected String doProcess(String source) {
		char[] cs = source.toCharArray();
		StringBuilder sb = new StringBuilder();
		for (char c : cs) {
			// Lookup is per char, so only single UTF-16 units can be mapped.
			if (charConvert.containsKey(c)) {
				sb.append(charConvert.get(c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
