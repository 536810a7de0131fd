/*
 * Reads a class's Kotlin metadata model and indexes its constructors, functions and properties by
 * JVM signature. fromTypeElement converts a processing element to a javac element, reads its
 * Metadata annotation and builds a reader only for class metadata. The init block fills both maps
 * once, at construction.
 */
package metadata.reflect

import dagger.spi.internal.shaded.androidx.room.compiler.processing.a1_2
import javac.JavacConversions
import jvm.JvmSignatures
import jvm.ParsedMetadata
import model.ClassModel

internal class ClassMetadataReader(private val kmClass: ClassModel) {
    val membersBySignature: Map<String, Member>
    val propertiesBySignature: Map<String?, PropertyMember>

    init {
        val members = (kmClass.constructors.map { ConstructorMember(it) } +
                kmClass.functions.map { FunctionMember(it) }).associateBy { it.signature }
        membersBySignature = members

        // Properties with no field signature are dropped, so every key in propertiesBySignature is
        // non-null even though its type allows null.
        val properties = kmClass.properties.mapNotNull {
            val signature = JvmSignatures.fieldSignature(it)
            if (signature != null) {
                PropertyMember(it)
            } else {
                null
            }
        }.associateBy { it.fieldSignature }
        propertiesBySignature = properties
    }

    companion object {
        @JvmStatic
        fun fromTypeElement(
            typeElement: a1_2
        ): ClassMetadataReader {
            // The non-null assertion throws when the element has no Metadata annotation.
            val metadata = JavacConversions.toElement(typeElement).getAnnotation(Metadata::class.java)!!
            // Any metadata kind other than class metadata fails through error with an
            // IllegalStateException.
            return when (val header = ParsedMetadata.read(metadata)) {
                is ParsedMetadata.ClassMetadata -> ClassMetadataReader(header.classModel)
                else -> error("Unsupported metadata type: $header")
            }
        }
    }
}
