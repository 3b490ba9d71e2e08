/*
 * Lets a type or method be registered by Spring only when the "test" profile is not active,
 * through the @Profile("!test") it carries.
 */
package nc.core.systemutil.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Profile;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Profile("!test")
public @interface NotTestProfile {
}
