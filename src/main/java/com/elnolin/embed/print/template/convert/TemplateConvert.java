/*
 * Builds a converted template once, at construction, by running a source string or the text read
 * from a stream through one shared static chain of converters. The result is kept for toString, or
 * written out as UTF-8 bytes to a stream or a file.
 */
package com.elnolin.embed.print.template.convert;

import com.elnolin.embed.print.template.convert.impl.AssignLengthTemplateChain;
import com.elnolin.embed.print.template.convert.impl.CharConvertTemplateChain;
import com.elnolin.embed.print.template.convert.impl.CmdRepeatBeginTemplateChain;
import com.elnolin.embed.print.template.convert.impl.CmdRepeatEndTemplateChain;
import com.elnolin.embed.print.template.convert.impl.FormatTemplateChain;
import com.elnolin.embed.print.template.convert.impl.LineTemplateChain;
import com.elnolin.embed.print.template.convert.impl.TagTemplateChain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 模板转换起，将源模板转换成标准模板类型
 */
public class TemplateConvert {

	private static final LineTemplateChain lineTemplateChain;

	static {
		// Links run innermost first: character cleanup, then c tags, then comma length fields,
		// then format codes, then repeat-end and repeat-begin collapsing, and finally line
		// wrapping, so each stage works on the previous stage's output.
		lineTemplateChain = new LineTemplateChain(new CmdRepeatBeginTemplateChain(new CmdRepeatEndTemplateChain(
				new FormatTemplateChain(new AssignLengthTemplateChain(new TagTemplateChain(new CharConvertTemplateChain()))))));
	}

	private String templateResult = null;

	public TemplateConvert(InputStream in, String charset) throws IOException {
		InputStreamReader reader = new InputStreamReader(in, charset);
		char cs[] = new char[1024];
		StringBuilder sb = new StringBuilder();
		int len = 0;
		// Reads in blocks of up to 1024 chars until the reader returns -1; the stream is not
		// closed here.
		while ((len = reader.read(cs)) != -1) {
			sb.append(cs, 0, len);
		}
		init(sb.toString());
	}

	public TemplateConvert(String sourceTemplate) {
		init(sourceTemplate);
	}

	public TemplateConvert(InputStream in) throws IOException {
		this(in, "UTF8");
	}

	private void init(String sourceTemplate) {
		templateResult = lineTemplateChain.process(sourceTemplate);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return templateResult;
	}

	/**
	 * 将模板写入输出流
	 * 
	 * @param out
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public void write(OutputStream out) throws UnsupportedEncodingException, IOException {
		out.write(templateResult.getBytes("UTF8"));
	}

	public void write(File file) throws IOException {
		File parentFile = file.getParentFile();
		// Missing parent directories are created first; a path with no parent part has a null
		// parent and skips this step.
		if (parentFile != null && !parentFile.exists()) {
			parentFile.mkdirs();
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			write(out);
		} finally {
			// The stream is flushed and closed even when the write throws.
			out.flush();
			out.close();
		}
	}

}
