package app.annotation

/**
 * Marks an int that holds a colour value (0xAARRGGBB), not a colour resource id.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class ColorValue
