/*
 * Declares a service contract whose implementations handle each Kotlin metadata element, such as a
 * class, function, property, type or package. Each read method pairs the element's km object with
 * its ProtoBuf message and a shared context, and each getter hands out that implementation's
 * per-kind extension. The companion finds all implementations on first use and then serves that
 * same list.
 */
package app.reflect

import dagger.spi.internal.shaded.kotlin.metadata.internal.metadata.ProtoBuf
import xj.m_2
import xj.o_2
import xj.p_2
import xj.r_2
import xj.s_2
import xj.t_2
import xj.v_2
import java.util.ServiceLoader

interface MetadataExtensions {

    fun getTypeParameterExtension(): TypeParameterExtension

    fun readTypeParameter(
        kmTypeParameter: t_2,
        proto: ProtoBuf.TypeParameter,
        context: yj.d_2,
    )

    fun readClass(
        kmClass: xj.d_2,
        proto: ProtoBuf.Class,
        context: yj.d_2,
    )

    fun readFunction(
        kmFunction: m_2,
        proto: ProtoBuf.Function,
        context: yj.d_2,
    )

    fun getPropertyExtension(): PropertyExtension

    fun getTypeExtension(): TypeExtension

    fun getFunctionExtension(): FunctionExtension

    fun readTypeAlias(
        kmTypeAlias: s_2,
        proto: ProtoBuf.TypeAlias,
        context: yj.d_2,
    )

    fun getConstructorExtension(): ConstructorExtension

    fun readConstructor(
        kmConstructor: xj.g_2,
        proto: ProtoBuf.Constructor,
        context: yj.d_2,
    )

    fun getPackageExtension(): PackageExtension

    fun getClassExtension(): ClassExtension

    fun readType(
        kmType: r_2,
        proto: ProtoBuf.Type,
        context: yj.d_2,
    )

    fun readProperty(
        kmProperty: p_2,
        proto: ProtoBuf.Property,
        context: yj.d_2,
    )

    fun readValueParameter(
        kmValueParameter: v_2,
        proto: ProtoBuf.ValueParameter,
        context: yj.d_2,
    )

    fun getAnnotationExtension(): AnnotationExtension

    fun getTypeAliasExtension(): TypeAliasExtension

    fun readPackage(
        kmPackage: o_2,
        proto: ProtoBuf.Package,
        context: yj.d_2,
    )

    companion object {
        // The list is loaded once on first access and then cached. If the check below throws, lazy
        // stores nothing, so the next access tries loading again.
        private val extensions by lazy { loadExtensions() }

        // Implementations are discovered through META-INF/services
        private fun loadExtensions(): List<MetadataExtensions> {
            // This uses the interface's own class loader rather than the thread's context loader,
            // so providers must be visible to that loader.
            val loader = ServiceLoader.load(
                MetadataExtensions::class.java,
                MetadataExtensions::class.java.classLoader,
            )
            // toList instantiates every provider right away, so a broken service entry fails here
            // with ServiceConfigurationError.
            val instances = loader.toList()
            // An empty result throws IllegalStateException with this message instead of returning
            // an empty list.
            check(instances.isNotEmpty()) {
                "No MetadataExtensions instances found in the classpath. " +
                    "Please ensure that the META-INF/services/ is not stripped from your application " +
                    "and that the Java virtual machine is not running under a security manager"
            }
            return instances
        }

        // Every call after a successful load returns the same list instance.
        fun getExtensions(): List<MetadataExtensions> = extensions
    }
}
