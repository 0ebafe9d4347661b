package markers

/**
 * Marks a type for discovery at run time; it carries no members.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Marker
