// Stand-in for the SL library's @Internal marker; no behaviour.
package lannerix.sl.library.annotations;

public @interface Internal {
}
