package nc.core.systemutil.annotations;

import org.springframework.context.annotation.Profile;

/**
 * Beans or configs carrying this are registered only when the "test" profile is not active.
 */
@Profile("!test")
public @interface NotTestProfile {
}
