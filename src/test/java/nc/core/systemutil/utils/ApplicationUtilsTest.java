/*
 * Checks three helpers. ApplicationUtils reads the application name from bootstrap.yml through the
 * thread's context class loader and falls back to the given default. ClasspathFileUtils copies a
 * classpath resource into a temp file. SpringUtils reports request scope as active only while
 * request attributes are bound to the thread.
 */
package nc.core.systemutil.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

class ApplicationUtilsTest {

	@Test
	void applicationNameComesFromBootstrapYmlOrDefault() {
		assertEquals("systemutil-test", ApplicationUtils.getApplicationName("?"));
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// A loader with a null parent and no resources hides bootstrap.yml, so the default "?"
		// comes back. The original loader is restored in finally.
		thread.setContextClassLoader(new ClassLoader(null) {
		});
		try {
			assertEquals("?", ApplicationUtils.getApplicationName("?"));
		} finally {
			thread.setContextClassLoader(loader);
		}
	}

	@Test
	void classpathFileIsCopiedToTempFile() throws Exception {
		// The copy keeps the base name as prefix and the extension as suffix, and its bytes equal
		// the resource's. The test deletes it afterwards.
		File copy = ClasspathFileUtils.getClasspathFileSavedInTempDirectory("xsl/common.xsl");
		try {
			assertTrue(copy.getName().startsWith("common") && copy.getName().endsWith(".xsl"));
			assertArrayEquals(IOUtils.toByteArray(getClass().getResourceAsStream("/xsl/common.xsl")), Files.readAllBytes(copy.toPath()));
		} finally {
			copy.delete();
		}
	}

	@Test
	void requestScopeIsActiveOnlyWithBoundRequest() {
		assertFalse(SpringUtils.isRequestScopeActive());
		// A proxy that answers every call with null is enough, since only the binding of
		// attributes to the thread is checked. resetRequestAttributes unbinds it again.
		RequestContextHolder.setRequestAttributes((RequestAttributes) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[]{RequestAttributes.class}, (proxy, method, args) -> null));
		try {
			assertTrue(SpringUtils.isRequestScopeActive());
		} finally {
			RequestContextHolder.resetRequestAttributes();
		}
	}
}
