/*
 * Runs an external command and waits for it, polling at fixed intervals to collect its output, log
 * progress and enforce a time limit. Output read at each poll is echoed to standard out and kept,
 * so the exception raised on a timeout or a nonzero exit carries it. Returns 0 when the command
 * succeeds; every other outcome throws.
 */
package nc.core.systemutil.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcessUtils {

    private final static Logger logger = LoggerFactory.getLogger(ProcessUtils.class);

    public static int executeProcess(String[] commandLine, int blockTime, int logEverySeconds, int timeOutInSeconds) throws IOException, InterruptedException {
        StringBuilder builder = new StringBuilder();
        for (String command : commandLine) {
            builder.append(command);
        }
        // Used only in log and error text; the parts are joined with no separator.
        String command = builder.toString();

        Process process = Runtime.getRuntime().exec(commandLine);
        int i = 0;
        StringBuilder inputStreamBuilder = new StringBuilder();
        StringBuilder errorStreamBuilder = new StringBuilder();
        while (!process.waitFor(blockTime, TimeUnit.SECONDS)) {
            // i counts seconds waited, stepping by blockTime, so logging and the timeout fire only
            // on these steps: with blockTime 10, logEverySeconds 60 and timeOutInSeconds 30, a
            // line reporting 1 would be logged at i = 60, but the process is destroyed at i = 40
            // first.
            i += blockTime;
            inputStreamBuilder.append(readWhileAvailable(process.getInputStream()));
            errorStreamBuilder.append(readWhileAvailable(process.getErrorStream()));

            // logEverySeconds must not be zero, or this remainder throws ArithmeticException.
            if (i % logEverySeconds == 0) {
                logger.info(String.format("'%s' command is executing for %d minutes", command, i / logEverySeconds));
            }

            if (i > timeOutInSeconds) {
                process.destroyForcibly();
                String logString = inputStreamBuilder.toString().replace("\r", "");
                String errorString = errorStreamBuilder.toString().replace("\r", "");
                throw new RuntimeException(String.format("Command '%s' time out. LogString %s, errorString %s", command, logString, errorString));
            }
        }

        // Output still buffered when the process exits is read once more, so the error messages
        // keep its last lines.
        inputStreamBuilder.append(readWhileAvailable(process.getInputStream()));
        errorStreamBuilder.append(readWhileAvailable(process.getErrorStream()));
        int exitValue = process.exitValue();

        if (exitValue != 0) {
            String logString = inputStreamBuilder.toString().replace("\r", "");
            String errorString = errorStreamBuilder.toString().replace("\r", "");
            throw new RuntimeException(String.format("Command '%s' failed with exitValue %d. LogString %s, errorString %s", command, exitValue, logString, errorString));
        }
        return exitValue;
    }

    private static String readWhileAvailable(InputStream inputStream) throws IOException {
        // Reads only what is available right now without blocking, so a poll may return an empty
        // string.
        byte[] b = new byte[inputStream.available()];
        inputStream.read(b);
        String logString = new String(b, "UTF-8").replace("\r", "");
        System.out.print(logString);

        return logString;
    }

    public static ProcessBuilder newProcessBuilder(List<String> commandList) {
        return new ProcessBuilder(commandList);
    }

    public static Process startProcess(ProcessBuilder processBuilder) throws IOException {
        return processBuilder.start();
    }
}
