/*
 * Starts the manifest's launcher activity and checks what it has done after two seconds of
 * main-looper time. With a network it starts the map screen and finishes; without one it toasts
 * and finishes without starting anything. The map test then builds DsmapActivity from the started
 * intent to show it opens with its map and input panel shown.
 */
package duohuo.dsmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start: the manifest's launcher fades in its logo, then checks the network. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	Activity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
		// Checked after building, so a manifest whose launcher is not WelcomeActivity fails here.
		assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
		return welcome;
	}

	@Test
	public void withNetworkOpensTheMapAndCloses() {
		Activity welcome = launch();
		// Advances the main looper clock by two seconds, so work posted with a delay runs before
		// the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(DsmapActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		DsmapActivity map = Robolectric.buildActivity(DsmapActivity.class, next).setup().get();
		assertTrue(map.findViewById(R.id.bmapsView).isShown());
		assertTrue(map.findViewById(R.id.input).isShown());
	}

	@Test
	public void withoutNetworkSaysSoAndCloses() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetWork.isNetworkAvailable return false.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity welcome = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("网络异常请连接网络", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertTrue(welcome.isFinishing());
	}
}
