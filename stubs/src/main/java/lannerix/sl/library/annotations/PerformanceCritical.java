// Stand-in for the SL library's @PerformanceCritical marker; no behaviour.
package lannerix.sl.library.annotations;

public @interface PerformanceCritical {
}
