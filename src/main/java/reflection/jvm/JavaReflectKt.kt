package reflection.jvm

import app.reflect.property.KTypeImplBridge
import app.reflect.property.ReflectionUtil
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.javaType as stdlibJavaType

/** Returns a Java [Field] instance corresponding to the backing field of this property, or `null` if this property has no backing field. */
val KProperty<*>.javaField: Field?
    get() = ReflectionUtil.asKPropertyImpl(this)?.javaField

/** Returns a Java [Method] instance corresponding to the getter of this property, or `null` if there is no getter. */
val KProperty<*>.javaGetter: Method?
    get() = getter.javaMethod

/** Returns a Java [Method] instance corresponding to the setter of this mutable property, or `null` if there is no setter. */
val KMutableProperty<*>.javaSetter: Method?
    get() = setter.javaMethod

/** Returns a Java [Method] instance which was used to create this function, or `null` if this function was not created from a Java method. */
val KFunction<*>.javaMethod: Method?
    get() = (ReflectionUtil.asKCallableImpl(this)?.caller?.member as? Method)

/** Returns a Java [Constructor] instance which was used to create this function, or `null` if this function was not created from a Java constructor. */
@Suppress("UNCHECKED_CAST")
val <T> KFunction<T>.javaConstructor: Constructor<T>?
    get() = (ReflectionUtil.asKCallableImpl(this)?.caller?.member as? Constructor<T>)

/** Returns a Java [java.lang.reflect.Type] instance corresponding to this type. */
@OptIn(ExperimentalStdlibApi::class)
val KType.javaType: Type
    get() = KTypeImplBridge(this).javaType ?: stdlibJavaType
