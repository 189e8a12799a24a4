package reflection.jvm

import bq.e_2
import bq.f_2
import app.reflect.property.d0_2
import app.reflect.property.g0_2
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter

val KClassifier.jvmErasure: KClass<*>
    get() = when (this) {
        is KClass<*> -> this
        is KTypeParameter -> {
            // Prefer a bound that is a class rather than an interface or annotation class
            val upperBound =
                upperBounds.find {
                    // Each bound is cast to d0_2, and any other KType implementation throws
                    // ClassCastException.
                    val descriptor =
                        d0_2(it).e().H0().d()
                    descriptor is e_2 && descriptor.f() != f_2.INTERFACE && descriptor.f() != f_2.ANNOTATION_CLASS
                } ?: upperBounds.firstOrNull()
            // This recurses, so a bound that is itself a type parameter is erased further. With no
            // bounds the result is Any.
            upperBound?.jvmErasure ?: Any::class
        }
        else -> throw g0_2("Cannot calculate JVM erasure for type: $this")
    }

val KType.jvmErasure: KClass<*>
    get() {
        // A type with no classifier throws g0_2.
        return classifier?.jvmErasure
            ?: throw g0_2("Cannot calculate JVM erasure for type: $this")
    }
