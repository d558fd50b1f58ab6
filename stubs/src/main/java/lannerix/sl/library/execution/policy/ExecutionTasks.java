// Stand-in for the SL library's task runner: runs a task, logs its failure, and always runs the accompanying task.
package lannerix.sl.library.execution.policy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExecutionTasks {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExecutionTasks.class);

    private ExecutionTasks() {
    }

    public static void run(Runnable task, Runnable accompanying) {
        try {
            task.run();
        } catch (RuntimeException e) {
            LOGGER.error("Task failed", e);
        } finally {
            accompanying.run();
        }
    }
}
