/*
 * Checks what the logging configuration does under different profiles. By default it writes a
 * console pattern that includes the application name and respects the root level. Under the docker
 * profile, each event goes as a JSON line to a TCP listener, into a rolling file and into an
 * in-memory Mongo server. The rolling file keeps one archive per roll, and the root level falls
 * back to INFO without a fluentd section.
 */
package nc.core.systemutil.configs.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.MarkerManager;
import org.apache.logging.log4j.ThreadContext;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.bson.Document;
import org.junit.jupiter.api.Test;

/**
 * Each test stops the current logger context, so the next logger call has log4j build a new one
 * through Log4j2ConfigurationFactory. Ports and file name are those of the test bootstrap.yml.
 */
class Log4j2ConfigurationTest {

	private static final int FLUENTD_PORT = 24231;

	private static final int MONGO_PORT = 27231;

	private static final String FILE_NAME = "target/log/systemutil-test.log";

	/**
	 * After the stop, the next LogManager call builds a fresh context. That context reads the
	 * system properties and System.out as they stand at that moment.
	 */
	private static void stopLogging() {
		((LoggerContext) LogManager.getContext(false)).stop();
	}

	@Test
	void consoleShowsApplicationNameAtRootLevel() {
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// Logging is stopped before System.out is redirected, so the new context's console
		// appender writes to the capture buffer.
		stopLogging();
		System.setOut(new PrintStream(console, true));
		try {
			Logger logger = LogManager.getLogger("console");
			// The info line must be missing and the warn line present, so the root level read for
			// this test lies above INFO.
			logger.info("below root level");
			logger.warn("at root level");
			assertTrue(LoggerContext.getContext(false).getConfiguration() instanceof Log4j2Configuration);
		} finally {
			// Logging stops again before System.out is restored, so no context keeps writing into
			// the capture buffer.
			stopLogging();
			System.setOut(out);
		}
		assertTrue(console.toString().contains("[systemutil-test] ["), console.toString());
		assertTrue(console.toString().contains("WARN  console - at root level"));
		assertFalse(console.toString().contains("below root level"));
	}

	@Test
	void dockerProfileSendsToFluentdFileAndMongo() throws Exception {
		MongoServer mongo = new MongoServer(new MemoryBackend());
		// The in-memory Mongo server is bound on the configured port before logging starts, so the
		// Mongo appender finds it.
		mongo.bind("127.0.0.1", MONGO_PORT);
		try(ServerSocket fluentd = new ServerSocket(FLUENTD_PORT, 1, InetAddress.getByName("127.0.0.1"));
			MongoClient client = new MongoClient("127.0.0.1", MONGO_PORT)) {
			// The timeout makes accept fail after 10 seconds instead of hanging if the appender
			// never connects.
			fluentd.setSoTimeout(10000);
			Files.deleteIfExists(Paths.get(FILE_NAME));
			stopLogging();
			// The profile is set after the stop and before the first getLogger, because the new
			// configuration reads it while being built.
			System.setProperty("spring.profiles.active", "docker");
			Logger logger = LogManager.getLogger("docker");
			// The orderId entry shows up only in the first event's context data. Clearing the map
			// keeps it off the next two events.
			ThreadContext.put("orderId", "42");
			logger.warn(MarkerManager.getMarker("AUDIT"), "order \"7\" shipped");
			ThreadContext.clearMap();
			logger.error("order 8 lost");
			logger.warn("order 9 late");

			// Only the first line, the marked WARN event, is read. It shows the escaped quotes in
			// the message, then the marker, then the additional field app, and the context entry
			// orderId last.
			try(Socket socket = fluentd.accept()) {
				String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
				assertTrue(line.startsWith("{\"timestamp\":") && line.endsWith("}"), line);
				assertTrue(line.contains(",\"level\":\"WARN\",\"logger\":\"docker\","), line);
				assertTrue(line.contains(",\"message\":\"order \\\"7\\\" shipped\",\"marker\":\"AUDIT\","), line);
				assertTrue(line.contains(",\"app\":\"systemutil-test\",\"orderId\":\"42\""), line);
			}
			assertTrue(new String(Files.readAllBytes(Paths.get(FILE_NAME)), StandardCharsets.UTF_8).contains("order \"7\" shipped"));
			// the Mongo appender keeps its buffer until the context stops
			stopLogging();
			// The stop above flushes the Mongo buffer, so all three messages are stored, in
			// logging order, with the second at ERROR.
			List<Document> stored = client.getDatabase("logs").getCollection("logs").find().into(new ArrayList<>());
			assertEquals(Arrays.asList("order \"7\" shipped", "order 8 lost", "order 9 late"),
					stored.stream().map(document -> document.getString("message")).collect(Collectors.toList()));
			assertEquals("ERROR", stored.get(1).getString("level"));
		} finally {
			// The cleanup clears the profile and stops logging before Mongo shuts down, so no
			// later test inherits these appenders.
			System.clearProperty("spring.profiles.active");
			stopLogging();
			mongo.shutdownNow();
		}
	}

	@Test
	void rollingFileKeepsAnArchivePerRoll() throws Exception {
		MongoServer mongo = new MongoServer(new MemoryBackend());
		mongo.bind("127.0.0.1", MONGO_PORT);
		PrintStream out = System.out;
		try(ServerSocket fluentd = new ServerSocket(FLUENTD_PORT, 1, InetAddress.getByName("127.0.0.1"))) {
			// A background thread accepts the connection and drains it, so the TCP appender's
			// writes don't stall once socket buffers fill. The IOException ends the thread when
			// the socket closes.
			new Thread(() -> {
				try(Socket socket = fluentd.accept()) {
					socket.getInputStream().transferTo(OutputStream.nullOutputStream());
				} catch(IOException e) {
					// the test closed the socket
				}
			}).start();
			File directory = new File(FILE_NAME).getParentFile();
			stopLogging();
			// The log directory is deleted only after logging stops, so no appender still holds
			// the file, and the archive count starts from zero.
			FileUtils.deleteDirectory(directory);
			// Console output is discarded so the roughly 21 MB of warnings don't flood the test
			// output.
			System.setOut(new PrintStream(OutputStream.nullOutputStream()));
			System.setProperty("spring.profiles.active", "docker");
			Logger logger = LogManager.getLogger("rolling");
			// each roll comes at 10MB
			String line = "x".repeat(10000);
			// 2100 lines of 10000 characters make about 21 MB before layout overhead. That passes
			// the 10 MB mark twice, which gives exactly two systemutil-test.log- archives.
			for(int i = 0; i < 2100; i++) {
				logger.warn(line);
			}
			assertEquals(2, directory.list((dir, name) -> name.startsWith("systemutil-test.log-")).length);
		} finally {
			System.clearProperty("spring.profiles.active");
			stopLogging();
			System.setOut(out);
			mongo.shutdownNow();
		}
	}

	@Test
	void rootLevelIsInfoWithoutFluentdSection() {
		// An empty injectProperties builds the configuration as if bootstrap.yml had no fluentd
		// section, and the root logger then falls back to INFO.
		Log4j2Configuration configuration = new Log4j2Configuration(new LoggerContext("noFluentd"), ConfigurationSource.NULL_SOURCE) {
			@Override
			protected void injectProperties() {
				// as with a bootstrap.yml that has no fluentd section
			}
		};
		assertEquals(Level.INFO, configuration.getRootLogger().getLevel());
	}
}
