/*
 * Checks that TemplateConvert wraps each input line in a line element and turns each c tag into a
 * unit whose cmd is the tag name with its spaces trimmed. It also checks that an unclosed tag
 * throws.
 */
package com.elnolin.embed.print.template.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TemplateConvertTest {

	@Test
	public void tagsBecomeUnitsInsideLines() {
		String result = new TemplateConvert("<c:h2>Bill</c>\nA <c: ar >12.50</c>\nplain").toString();
		assertEquals("<line><unit cmd='h2'><![CDATA[Bill]]></unit></line>\n"
				+ "<line>A <unit cmd='ar'><![CDATA[12.50]]></unit></line>\n"
				+ "<line>plain</line>\n", result);
	}

	@Test
	public void unclosedTagFailsTheConversion() {
		try {
			new TemplateConvert("<c:h2>open only\n");
			fail();
		} catch (RuntimeException e) {
			assertEquals("MULTI_003315!", e.getMessage());
		}
	}
}
