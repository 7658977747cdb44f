package kd.tsc.tsrbd;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Collects what the logger (SLF4J simple, writing to System.err) prints while it is open.
 */
public final class LogCapture implements AutoCloseable {

    private final PrintStream original = System.err;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public LogCapture() {
        System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /** The logged lines that contain the marker, in order. */
    public List<String> lines(String marker) {
        return Arrays.stream(out.toString(StandardCharsets.UTF_8).split("\n"))
                .filter(line -> line.contains(marker)).collect(Collectors.toList());
    }

    @Override
    public void close() {
        System.setErr(original);
        original.print(out.toString(StandardCharsets.UTF_8));
    }
}
