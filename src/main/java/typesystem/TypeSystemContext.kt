/*
 * Declares the queries and conversions needed over abstract type markers for subtype checking,
 * without fixing any concrete type representation. Implementations answer nullability, capture,
 * flexibility, variance and supertype questions, and they build new types such as nullable,
 * definitely-not-null or intersection forms. Several as-conversions (asSimpleType, asFlexibleType,
 * asCapturedType, asDynamicType and others) return null, so a caller can test a marker's kind by
 * attempting the conversion. The interface inherits isSubtypeOf from TypeSubtypeChecker and uses
 * CaptureStatus, TypeVariance and TypeCheckerState from kotlin-reflect's internal packages.
 */
package typesystem

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

interface TypeSystemContext : TypeSubtypeChecker {
    /**
     * The result is nullable, so an implementation may report no argument list at all, which is
     * distinct from an empty list.
     */
    fun getArguments(type: KotlinTypeMarker): List<TypeArgumentMarker>?

    fun getCaptureStatus(captured: CapturedSimpleMarker): CaptureStatus

    fun isDynamic(type: KotlinTypeMarker): Boolean

    fun isProjectionNotNull(captured: CapturedSimpleMarker): Boolean

    /**
     * The parameter count comes from a TypeConstructorMarker, while getArgumentCountOf and
     * getArgumentCount count a type's arguments; the interface keeps these as separate queries.
     */
    fun getParameterCount(typeConstructor: TypeConstructorMarker): Int

    fun getArgumentCountOf(type: RigidTypeMarker): Int

    fun getVariance(typeParameter: TypeParameterMarker): TypeVariance

    fun isNothingType(type: KotlinTypeMarker): Boolean

    fun isNullableType(type: KotlinTypeMarker): Boolean

    fun isPrimitiveType(type: RigidTypeMarker): Boolean

    /**
     * The result is non-null, whereas asNotNullableType may return null.
     */
    fun makeDefinitelyNotNull(type: SimpleTypeMarker): SimpleTypeMarker

    fun getTypeParameters(type: RigidTypeMarker): List<TypeParameterMarker>

    fun isClassType(type: RigidTypeMarker): Boolean

    /**
     * Unlike lowerBound and upperBound, which take FlexibleTypeMarker, this accepts a
     * CapturedTypeMarker.
     */
    fun lowerBoundIfFlexible(type: CapturedTypeMarker): SimpleTypeMarker

    fun isAnyType(type: KotlinTypeMarker): Boolean

    /**
     * The signature sets no minimum list size, so an empty or one-element list is handled however
     * the implementation chooses.
     */
    fun intersectTypes(types: List<KotlinTypeMarker>): KotlinTypeMarker

    /**
     * This version accepts any KotlinTypeMarker; withNullabilityFlag is the counterpart limited to
     * SimpleTypeMarker.
     */
    fun withNullabilityOf(type: KotlinTypeMarker, nullable: Boolean): KotlinTypeMarker

    fun getTypeParameterClassifier(type: RigidTypeMarker): TypeParameterMarker?

    fun isTypeVariableOwner(type: RigidTypeMarker): Boolean

    fun isInlineClass(type: RigidTypeMarker): Boolean

    fun getSupertypesOf(type: SimpleTypeMarker): Collection<KotlinTypeMarker>

    fun isNullableFlexible(type: SimpleTypeMarker): Boolean

    fun isFlexibleSimple(type: SimpleTypeMarker): Boolean

    fun isIntegerLiteral(type: RigidTypeMarker): Boolean

    fun getParameterAt(type: RigidTypeMarker, index: Int): TypeParameterMarker

    fun asDynamicType(captured: CapturedSimpleMarker): DynamicTypeMarker?

    fun isCapturedType(type: KotlinTypeMarker): Boolean

    fun withCaptureStatus(type: SimpleTypeMarker, status: CaptureStatus): SimpleTypeMarker

    fun getArgumentCount(type: KotlinTypeMarker): Int

    fun isMarkedNullableSimple(type: SimpleTypeMarker): Boolean

    fun isDefinitelyNotNullSimple(type: SimpleTypeMarker): Boolean

    fun equalTypeConstructors(a: RigidTypeMarker, b: RigidTypeMarker): Boolean

    /**
     * Together with upperBound, this reduces a flexible marker to a non-null SimpleTypeMarker.
     */
    fun lowerBound(type: FlexibleTypeMarker): SimpleTypeMarker

    fun getFlexibleArgument(dynamic: DynamicTypeMarker): TypeArgumentMarker?

    fun typeConstructor(type: SimpleTypeMarker): RigidTypeMarker

    /**
     * The result is nullable, so callers must handle null even when asking for the nullable form.
     */
    fun makeNullable(type: KotlinTypeMarker): SimpleTypeMarker?

    fun withNullabilityFlag(type: SimpleTypeMarker, nullable: Boolean): SimpleTypeMarker

    fun isCapturedSimpleStub(type: SimpleTypeMarker): Boolean

    fun isErrorType(type: SimpleTypeMarker): Boolean

    fun isAbstractClass(type: RigidTypeMarker): Boolean

    fun asCapturedType(type: SimpleTypeMarker): CapturedSimpleMarker?

    fun upperBound(type: FlexibleTypeMarker): SimpleTypeMarker

    fun isLocalClass(type: SimpleTypeMarker): Boolean

    fun asSimpleType(type: KotlinTypeMarker): SimpleTypeMarker?

    fun getArgumentVariance(typeArgument: TypeArgumentMarker): TypeVariance?

    fun getStubParameter(stub: StubTypeMarker): TypeParameterMarker

    fun removeAnnotations(type: KotlinTypeMarker): KotlinTypeMarker

    fun asDynamicBounds(type: FlexibleTypeMarker): FlexibleDynamicMarker?

    fun getSupertypesWithConstructor(type: SimpleTypeMarker, constructor: RigidTypeMarker): List<SimpleTypeMarker>

    fun isInterface(type: RigidTypeMarker): Boolean

    fun asDefinitelyNotNull(type: FlexibleTypeMarker): DefinitelyNotNullMarker?

    fun asTypeArgumentConstructor(type: SimpleTypeMarker): TypeConstructorMarker?

    fun isStarProjection(typeArgument: TypeArgumentMarker): Boolean

    fun asNotNullableType(type: KotlinTypeMarker): SimpleTypeMarker?

    fun getUpperBounds(typeParameter: TypeParameterMarker): List<KotlinTypeMarker>

    /**
     * Unlike asCapturedType, which may return null, this has a non-null return type.
     */
    fun asCaptured(type: SimpleTypeMarker): CapturedTypeMarker

    /**
     * Index lookup with a non-null result, whereas getArgumentOrStar declares a nullable result
     * for the same kind of lookup.
     */
    fun getArgumentAt(type: SimpleTypeMarker, index: Int): TypeArgumentMarker

    fun getParameterArgument(constructor: TypeConstructorMarker, index: Int): TypeArgumentMarker

    fun isRawType(type: KotlinTypeMarker): Boolean

    /**
     * The return type is kotlin-reflect's TypeCheckerState.b_2, so implementations compile against
     * that library's internal classes.
     */
    fun createBaseState(type: SimpleTypeMarker): TypeCheckerState.b_2

    fun isNotNullableType(type: KotlinTypeMarker): Boolean

    fun getTypeConstructorOf(type: KotlinTypeMarker): RigidTypeMarker?

    fun getArgumentOrStar(type: KotlinTypeMarker, index: Int): TypeArgumentMarker?

    fun isSingleClassifier(type: KotlinTypeMarker): Boolean

    fun isUnitType(type: KotlinTypeMarker): Boolean

    fun isCapturedProjection(captured: CapturedSimpleMarker): Boolean

    fun asTypeArgument(type: KotlinTypeMarker): TypeArgumentMarker

    fun asFlexibleType(type: KotlinTypeMarker): FlexibleTypeMarker?

    fun getCapturedType(captured: CapturedSimpleMarker): KotlinTypeMarker

    fun getTypeOfArgument(typeArgument: TypeArgumentMarker): KotlinTypeMarker?

    fun isMarkedNullable(type: KotlinTypeMarker): Boolean

    /**
     * Compares a type parameter against a RigidTypeMarker, not against another
     * TypeParameterMarker.
     */
    fun isSameParameter(typeParameter: TypeParameterMarker, other: RigidTypeMarker): Boolean

    /**
     * Takes a RigidTypeMarker, whereas getSupertypesOf takes a SimpleTypeMarker and
     * getSupertypesWithConstructor also takes a constructor and returns a List.
     */
    fun getPossibleSupertypes(type: RigidTypeMarker): Collection<KotlinTypeMarker>
}
