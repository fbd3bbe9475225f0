/*
 * Base link of a string transform chain; a link may wrap a next link, which transforms the input
 * before this one does.
 */
package com.elnolin.embed.print.template.convert;

/**
 * 模板转换
 */
public abstract class AbstractTemplateChain implements ITemplateChain {
	private ITemplateChain nextChain;

	public AbstractTemplateChain() {
	}

	public AbstractTemplateChain(ITemplateChain nextChain) {
		this.nextChain = nextChain;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elnolin.embed.print.template.convert.ITemplateChain#process(java.lang.String)
	 */
	@Override
	public String process(String source) {
		// A(B(C)).process applies C, then B, then A; with no next link the input goes straight to
		// preProcess.
		return doProcess(preProcess(nextChain != null ? nextChain.process(source) : source));
	}

	/**
	 * 预处理
	 * 
	 * @param source
	 * @return
	 */
	protected String preProcess(String source) {
		return source;
	}

	/**
	 * 处理
	 * 
	 * @param source
	 * @return
	 */
	protected abstract String doProcess(String source);

}
