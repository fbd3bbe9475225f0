/*
 * Turns ${name,cmd} placeholders into unit elements whose cmd attribute is the text after the
 * comma and whose CDATA holds ${name}.
 */
package com.elnolin.embed.print.template.convert.impl;

import com.elnolin.embed.print.template.convert.ITemplateChain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 指定长度的模板
 */
public class AssignLengthTemplateChain extends AbstractRegexTemplateChain {

	// <unit cmd='p6'><![CDATA[${foodBill.billNum}]]></unit>
	private static final String FORMAT_RESULT = "<unit cmd='%2$s'><![CDATA[${%1$s}]]></unit>";
	/**
	 * Group 1 allows word characters, dots and whitespace; group 2 runs up to the closing brace,
	 * so it may itself contain commas.
	 */
	private static final String PATTERN_SOURCE = "[$][{]([\\w.\\s]+),([^}]+)[}]";
	private static final Pattern PATTERN = Pattern.compile(PATTERN_SOURCE);

	public AssignLengthTemplateChain() {
	}

	public AssignLengthTemplateChain(ITemplateChain nextChain) {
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
		// E.g. ${ bill.num , p6 } trims to bill.num, strips spaces to p6, and gives <unit
		// cmd='p6'><![CDATA[${bill.num}]]></unit>.
		return String.format(FORMAT_RESULT, m.group(1).trim(), m.group(2).replaceAll(" ", ""));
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
