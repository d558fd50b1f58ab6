// Stand-in for the SL library's @OpaqueMethod marker; no behaviour.
package lannerix.sl.library.annotations;

public @interface OpaqueMethod {
}
