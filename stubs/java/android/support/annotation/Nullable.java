// Stand-in for the support annotations' @Nullable (that newer support library is not served by any registry):
// a marker with no effect.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
