/*
 * Checks Instance's price and fee arithmetic, its kind tests and copyNew. dish builds a normal
 * dish through initDefault, with the current and original price set alike, and each test changes
 * settings and checks the computed values.
 */
package com.elnolin.eatery.work.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.system.bo.SpecDetail;

import org.junit.Test;

public class InstanceTest {

	private static Instance dish(double num, double price) {
		Instance instance = new Instance();
		instance.initDefault();
		instance.setKind(Instance.KIND_NORMAL);
		instance.setNum(num);
		instance.setPrice(price);
		instance.setOriginalPrice(price);
		return instance;
	}

	@Test
	public void feeCountsAccountNumMakePriceAndRatio() {
		// With an account number set, the fee is 1.5 × 10.5 = 15.75, plus a make price of 2 per
		// bought unit × 2 = 4, giving 19.75. A ratio of 80 gives 19.75 × 0.8 = 15.8.
		Instance instance = dish(2, 10.5);
		instance.setAccountNum(1.5);
		instance.setMakeId("m1");
		instance.setMakePrice(2.0);
		instance.setMakePriceMode(MenuMake.MAKEPRICE_PERBUYACCOUNT);
		instance.setRatio(80.0);
		assertEquals(19.75, instance.updateFee(), 0.001);
		assertEquals(15.8, instance.getRatioFee(), 0.001);

		// addPrice raises the price to 12, and the fee follows: 1.5 × 12 + 4 = 22.
		instance.addPrice(1.5);
		assertEquals(12.0, instance.getPrice(), 0.001);
		assertEquals(22.0, instance.getFee(), 0.001);
	}

	@Test
	public void specPriceAndGivenDish() {
		Instance instance = dish(1, 20);
		// Scale mode at 50 turns the base of 20 into 30. Add mode with 3 then gives 23, not 33, so
		// updatePrice starts from the original price each time.
		instance.setSpecDetailPrice(50.0);
		instance.setSpecPriceMode(SpecDetail.PRICE_MODE_SCALE);
		instance.updatePrice();
		assertEquals(30.0, instance.getPrice(), 0.001);
		instance.setSpecPriceMode(SpecDetail.PRICE_MODE_ADD);
		instance.setSpecDetailPrice(3.0);
		instance.updatePrice();
		assertEquals(23.0, instance.getPrice(), 0.001);

		// A zero price makes updateFee mark the dish as given.
		instance.setPrice(0.0);
		instance.updateFee();
		assertTrue(instance.isGive());
	}

	@Test
	public void kindChecksAndCopy() {
		Instance suit = dish(1, 30);
		suit.setKind(Instance.KIND_SUIT);
		Instance child = dish(1, 0);
		child.setParentId("suit");
		Instance weighed = dish(1, 8);
		weighed.setUnit("份");
		weighed.setAccountUnit("斤");
		assertTrue(suit.isSuit());
		assertFalse(suit.isSuitChild());
		assertTrue(child.isSuitChild());
		assertTrue(weighed.isTwoAccount());

		// copyNew returns a distinct object that carries the account unit and the price.
		Instance copy = weighed.copyNew();
		assertNotSame(weighed, copy);
		assertEquals("斤", copy.getAccountUnit());
		assertEquals(8.0, copy.getPrice(), 0.001);
	}
}
