/*
 * Launches AppActivity under Robolectric and checks that the engine's static context points at it
 * and that NativeCallJni, which onCreate starts, can report the version name.
 */
package com.callevik.cixi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.callevik.lib.jni.NativeCallJni;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: the launcher activity opens and hands itself to the parts.
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startsAndSetsUpTheParts() {
		AppActivity activity = Robolectric.setupActivity(AppActivity.class);
		// This holds because Cocos2dxActivity.onCreate keeps the last created activity.
		assertSame(activity, Cocos2dxActivity.getContext());
		assertEquals("1.0", NativeCallJni.getVersionName());
	}
}
