/*
 * Stand-in for the log service the app sends crash reports to (setting server.log, shared notes
 * servers.md §3.8): ExceptionSender, and ACRA's sender, post a form to /log/new/10001. Each report
 * is kept as one JSON line, its fields as sent, in crash-reports.jsonl beside the state file.
 */
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

class LogDesk {

	LogDesk(Map<String, Function<CloudStandIn.Req, Object>> routes, Path reports) {
		routes.put("/log/new/10001", r -> {
			try {
				Files.createDirectories(reports.toAbsolutePath().getParent());
				Files.writeString(reports, CloudStandIn.write(r.params()) + "\n", UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			CloudStandIn.log("  crash report %s kept in %s", r.get("class_name"), reports);
			return CloudStandIn.ok(null);
		});
	}
}
