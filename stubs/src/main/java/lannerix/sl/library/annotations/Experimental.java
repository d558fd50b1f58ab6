// Stand-in for the SL library's @Experimental marker; no behaviour.
package lannerix.sl.library.annotations;

public @interface Experimental {
    String since();

    String note();
}
