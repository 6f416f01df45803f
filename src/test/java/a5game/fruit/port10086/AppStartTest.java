package a5game.fruit.port10086;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	// The manifest names CmgameApplication; its onCreate loads the native library and throws
	// UnsatisfiedLinkError when it can't.
	@Test
	public void applicationStartsFromManifest() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
	}
}
