package com.elnolin.embed.internal.amount;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MantissaChainTest {

	@Test
	public void decimalsAndMantissaChainGiveTheDocumentedAmounts() {
		// DecimalRound: 12.35 at 0.1 gives 12.4; DecimalWipes: 12.39 at 0.1 gives 12.3, and the
		// 1e-05 nudge keeps 0.7 (quotient 6.999999999999999) at 0.7.
		assertEquals(12.4, new DecimalRound().process(12.35, 0.1), 0);
		assertEquals(12.3, new DecimalWipes().process(12.39, 0.1), 0);
		assertEquals(0.7, new DecimalWipes().process(0.7, 0.1), 0);

		// MantissaSimple(8, 3): 128.5 gives 125.5; the chain applies each mantissa at most once,
		// so a repeated instance does not take another 3 off.
		MantissaSimple mantissa = new MantissaSimple(8, 3);
		assertEquals(125.5, mantissa.process(128.5), 0);
		MantissaChain chain = new MantissaChain();
		chain.addMantissa(mantissa);
		chain.addMantissa(mantissa);
		assertEquals(125.5, chain.process(128.5), 0);
		assertEquals(129.5, chain.process(129.5), 0);
	}
}
