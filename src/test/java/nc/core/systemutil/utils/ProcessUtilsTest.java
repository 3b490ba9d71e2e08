/*
 * Runs real shell commands through ProcessUtils.executeProcess, which returns the exit value on
 * success and throws on a nonzero exit or a time-out, so sh and sleep must be on the path.
 */
package nc.core.systemutil.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ProcessUtilsTest {

	@Test
	void exitValueAndTimeOut() throws Exception {
		assertEquals(0, ProcessUtils.executeProcess(new String[]{"sh", "-c", "echo done"}, 1, 60, 10));
		RuntimeException failed = assertThrows(RuntimeException.class,
				() -> ProcessUtils.executeProcess(new String[]{"sh", "-c", "sleep 1; echo broken >&2; exit 3"}, 1, 60, 10));
		// The error message must carry both the exit value and the text written to stderr.
		assertTrue(failed.getMessage().contains("exitValue 3") && failed.getMessage().contains("broken"), failed.getMessage());
		// Lowering the last argument from 10 to 1 makes the ten-second sleep end in a "time out"
		// error.
		RuntimeException timedOut = assertThrows(RuntimeException.class,
				() -> ProcessUtils.executeProcess(new String[]{"sleep", "10"}, 1, 60, 1));
		assertTrue(timedOut.getMessage().contains("time out"));
	}
}
