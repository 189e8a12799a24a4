package reflection.jvm

import app.reflect.property.KTypeImplBridge
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

val KClassifier.jvmErasure: KClass<*>
    get() = when (this) {
        is KClass<*> -> this
        is KTypeParameter -> {
            // Prefer a bound that is a class rather than an interface or annotation class
            val upperBound =
                upperBounds.find {
                    // Each bound is cast to KTypeImpl, and any other KType implementation throws
                    // ClassCastException.
                    val descriptor =
                        KTypeImplBridge(it).type.constructor.declarationDescriptor
                    descriptor is ClassDescriptor && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
                } ?: upperBounds.firstOrNull()
            // This recurses, so a bound that is itself a type parameter is erased further. With no
            // bounds the result is Any.
            upperBound?.jvmErasure ?: Any::class
        }
        else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }

val KType.jvmErasure: KClass<*>
    get() {
        // A type with no classifier throws KotlinReflectionInternalError.
        return classifier?.jvmErasure
            ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }
