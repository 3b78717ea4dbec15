/*
 * Calls DataFetcher.fetchCount on a check URL built from a name and a mobile number. It asserts
 * the code returned for one known pair and for four variants, each of which changes the name or
 * the mobile.
 */
package com.privirel.finance.network;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.net.Uri;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class LoginCheckTest {
	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	private static int check(String name, String mobile) {
		// Uri.encode percent-encodes the Chinese names and the digits before they go into the
		// query string.
		return new DataFetcher().fetchCount("http://info.example/zhangzhong/Handler/zhangzhong.ashx?username="
				+ Uri.encode(name) + "&mobile=" + Uri.encode(mobile));
	}

	@Test
	public void knownPairPassesAndOthersGetTheirCodes() {
		assertEquals(15, check("张伟", "13800138000"));
		assertEquals(16, check("王芳", "13800138000"));
		assertEquals(20, check("张伟", "13700000000"));
		assertEquals(13, check("张伟", "1380013800"));
		assertEquals(11, check("zhang", "13800138000"));
	}
}
