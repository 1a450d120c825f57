package brirerel.ethicallysourced.aasb.util;

import org.slf4j.LoggerFactory;

/**
 * The mod's log: each line names its source method and a CamelCase code.
 */
public class Logger {
	public static final org.slf4j.Logger LOG = LoggerFactory.getLogger("aasb");

	public static void debug(String source, String code, String message) {
		LOG.debug("[{}] {}: {}", source, code, message);
	}

	public static void warn(String source, String code, String message) {
		LOG.warn("[{}] {}: {}", source, code, message);
	}

	public static void error(String source, String code, String message) {
		LOG.error("[{}] {}: {}", source, code, message);
	}
}
