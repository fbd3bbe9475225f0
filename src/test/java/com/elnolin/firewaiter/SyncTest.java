/*
 * Checks the first data sync after a phone sign-in, and that a later launch with an unchanged data
 * version reuses the synced data; downloads() counts the zip fetches in the CloudStandIn log.
 */
package com.elnolin.firewaiter;

import static com.elnolin.firewaiter.StandInApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnolin.firewaiter.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A member at work in the shop signs in by phone; the app syncs the shop's data and shows its
 * seats.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@BeforeClass
	public static void startStandIn() throws Exception {
		start();
	}

	@AfterClass
	public static void stopStandIn() {
		stop();
	}

	@Test
	public void phoneSignInShowsTheSyncedSeats() throws Exception {
		// Read before signing in, so the difference counts only this sign-in's downloads.
		int downloads = downloads();
		MainActivity main = signInAndSync();
		assertTrue(texts(main).containsAll(Arrays.asList("A01", "A02", "B01", "B02")));
		assertEquals(downloads + 1, downloads());
	}

	@Test
	public void unchangedDataVersionSkipsTheDownload() throws Exception {
		signInAndSync();
		// Counted after the first sync; the relaunch must leave the count unchanged.
		int downloads = downloads();
		launch();
		MainActivity main = (MainActivity) next();
		waitFor(() -> texts(main).contains("A01"));
		assertEquals(downloads, downloads());
	}
}
