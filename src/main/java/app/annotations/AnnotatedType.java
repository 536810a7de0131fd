/*
 * Holds a type mirror together with an optional annotation mirror and an optional member key as an
 * AutoValue value object, built through the nested builder, usually starting from fromType. The
 * mirrors are stored inside Equivalence wrappers, so the generated equals and hashCode compare
 * them by type and annotation equivalence instead of object identity, and the plain getters unwrap
 * them. The static helpers render an annotation mirror as source-like text, recursing through a
 * visitor for nested annotations, and toString joins that text, the type and the member key with
 * spaces.
 */
package app.annotations;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Equivalence;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import j$.util.Objects;
import j$.util.Optional;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.SimpleAnnotationValueVisitor8;

import common.AnnotationMirrors;
import common.MoreTypes;

@AutoValue
public abstract class AnnotatedType {
    /**
     * Returns a builder with only the type set; the remaining properties go through the builder
     * setters before build().
     */
    public static AnnotatedType.Builder fromType(TypeMirror type) {
        return new AutoValue_AnnotatedType.Builder()
                .setType(type) ;
    }

    /**
     * Keys are simple element names; ImmutableMap.Builder throws on build if the same key is put
     * twice.
     */
    public static void putElementValue(ImmutableMap.Builder<String, String> builder, ExecutableElement key, AnnotationValue value) {
        builder.put(key.getSimpleName().toString(), valueToString(value)) ;
    }

    public static String annotationToString(AnnotationMirror annotation) {
        StringBuilder builder = new StringBuilder();
        builder.append('@').append(annotation.getAnnotationType());
        // Defaults are included, so an annotation written with no arguments still shows every
        // element that has a default value.
        ImmutableMap<ExecutableElement, AnnotationValue> elementValues =
                AnnotationMirrors.getAnnotationValuesWithDefaults(annotation);

        // Parentheses are left out when the annotation has no element values.
        if (!elementValues.isEmpty()) {
            ImmutableMap.Builder<String, String> elementValueStrings = ImmutableMap.builder();
            elementValues.forEach(
                    (element, value) -> putElementValue(elementValueStrings, element, value));
            ImmutableMap<String, String> map = elementValueStrings.build();
            builder.append('(');
            // A lone element named value uses the shorthand form, e.g. @a.B(1) instead of
            // @a.B(value=1); otherwise pairs print as x=1, y=2 in map iteration order.
            if (map.size() == 1 && map.containsKey("value")) {
                builder.append(map.get("value"));
            } else {
                builder.append(Joiner.on(", ").withKeyValueSeparator("=").join(map));
            }
            builder.append(')');
        }
        return builder.toString();
    }

    /**
     * Nested annotation values recurse through annotationToString; every other kind, arrays
     * included, falls back to the value's own toString.
     */
    public static String valueToString(final AnnotationValue value) {
        return value.accept(
                new SimpleAnnotationValueVisitor8<String, Void>() {
                    @Override
                    public String visitAnnotation(AnnotationMirror annotation, Void aVoid) {
                        return annotationToString(annotation);
                    }

                    @Override
                    protected String defaultAction(Object o, Void aVoid) {
                        return value.toString();
                    }
                },
                null) ;
    }

    @Override
    public abstract boolean equals(Object object);

    public abstract Optional<ElementKey> getMember();

    /**
     * Computed once and then cached by the generated class.
     */
    @Override
    @Memoized
    public abstract int hashCode();

    public abstract Optional<Equivalence.Wrapper<AnnotationMirror>> getAnnotationMirrorWrapper();

    public abstract Equivalence.Wrapper<TypeMirror> getTypeWrapper();

    public final Optional<AnnotationMirror> getAnnotationMirror() {
        return getAnnotationMirrorWrapper().map(Equivalence.Wrapper::get);
    }

    public final TypeMirror getType() {
        return getTypeWrapper().get() ;
    }

    @Override
    public final String toString() {
        // skipNulls drops an absent annotation or member, so a bare type prints alone and a full
        // value prints like @a.B java.lang.String a.B#c.
        return Joiner.on(' ')
                .skipNulls()
                .join(
                        getAnnotationMirror().map(AnnotatedType::annotationToString).orElse(null),
                        getType(),
                        getMember().orElse(null)) ;
    }

    @AutoValue.Builder
    public abstract static class Builder {
        @CanIgnoreReturnValue
        public final Builder setAnnotationMirror(Optional<AnnotationMirror> annotationMirror) {
            return setAnnotationMirrorWrapper(
                    Preconditions.checkNotNull(annotationMirror).map(AnnotationMirrors.equivalence()::wrap));
        }

        @CanIgnoreReturnValue
        public final Builder setType(TypeMirror type) {
            return setTypeWrapper(MoreTypes.equivalence().wrap(Preconditions.checkNotNull(type)));
        }

        public abstract Builder setMember(Optional<ElementKey> member);

        public abstract Builder setAnnotationMirrorWrapper(
                Optional<Equivalence.Wrapper<AnnotationMirror>> annotationMirrorWrapper);

        public abstract Builder setTypeWrapper(Equivalence.Wrapper<TypeMirror> typeWrapper);

        public abstract AnnotatedType build();
    }

    /** Identifies an element as an owner and a name pair. */
    public static final class ElementKey {
        public final String name;
        public final String owner;

        @Deprecated
        public ElementKey(String name, String owner) {
            this.owner = owner;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ElementKey) {
                ElementKey that = (ElementKey) o;
                return this.owner.equals(that.owner) && this.name.equals(that.name);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, keeping the two consistent.
            return Objects.hash(owner, name) ;
        }

        @Override
        public String toString() {
            return String.format("%s#%s", owner, name);
        }
    }
}
