// Stand-in for kotlin-reflect's internal utilities (UtilKt) and the internal types they return:
// each call is handed on to the library.
package app.reflect.property;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.internal.KCallableImpl;
import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.UtilKt;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;

public final class ReflectionUtil {
    private ReflectionUtil() {}

    /** The library's callable behind a function or accessor, or null. */
    public static Callable asKCallableImpl(Object callable) {
        KCallableImpl<?> impl = UtilKt.asKCallableImpl(callable);
        return impl == null ? null : new Callable(impl);
    }

    /** The library's property behind a property, or null. */
    public static Property asKPropertyImpl(Object property) {
        KPropertyImpl<?> impl = UtilKt.asKPropertyImpl(property);
        return impl == null ? null : new Property(impl);
    }

    /** Deserializes a member from metadata, in the module of the given class. */
    public static <M extends MessageLite, D extends CallableDescriptor> D deserializeToDescriptor(Class<?> moduleAnchor,
            M proto, NameResolver nameResolver, TypeTable typeTable, BinaryVersion metadataVersion,
            Function2<? super MemberDeserializer, ? super M, ? extends D> createDescriptor) {
        return UtilKt.deserializeToDescriptor(moduleAnchor, proto, nameResolver, typeTable, metadataVersion, createDescriptor);
    }

    /** The library's KCallableImpl: its caller, and its caller for default arguments. */
    public static final class Callable {
        private final KCallableImpl<?> impl;

        Callable(KCallableImpl<?> impl) { this.impl = impl; }

        public Caller getCaller() { return new Caller(impl.getCaller()); }

        public Caller getDefaultCaller() {
            kotlin.reflect.jvm.internal.calls.Caller<?> caller = impl.getDefaultCaller();
            return caller == null ? null : new Caller(caller);
        }
    }

    /** The library's Caller: the Java member it calls. */
    public static final class Caller {
        private final kotlin.reflect.jvm.internal.calls.Caller<?> caller;

        Caller(kotlin.reflect.jvm.internal.calls.Caller<?> caller) { this.caller = caller; }

        public Member getMember() { return caller.getMember(); }
    }

    /** The library's KPropertyImpl: its backing field. */
    public static final class Property {
        private final KPropertyImpl<?> impl;

        Property(KPropertyImpl<?> impl) { this.impl = impl; }

        public Field getJavaField() { return impl.getJavaField(); }
    }
}
