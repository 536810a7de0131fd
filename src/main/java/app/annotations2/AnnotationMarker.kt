/*
 * Declares a runtime-retained meta-annotation for annotation classes, itself marked
 * DocumentedAnnotationMarker.
 */
package app.annotations2

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)

@DocumentedAnnotationMarker
annotation class AnnotationMarker
