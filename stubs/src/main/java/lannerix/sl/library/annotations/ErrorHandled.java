// Stand-in for the SL library's @ErrorHandled marker; no behaviour.
package lannerix.sl.library.annotations;

public @interface ErrorHandled {
}
