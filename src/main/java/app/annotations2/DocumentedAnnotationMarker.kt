/*
 * Declares a runtime-retained, Javadoc-documented meta-annotation for annotation classes that also
 * annotates itself.
 */
package app.annotations2

import java.lang.annotation.Documented

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
@Documented
@DocumentedAnnotationMarker
annotation class DocumentedAnnotationMarker
