// Stand-in for RxHttp's @Domain (rxhttp.wrapper, not served): names a field holding another host;
// it only drives RxHttp's code generator, which this build does not run.
package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface Domain {
    String name();
}
