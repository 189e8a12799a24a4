// Stand-in for kotlin-reflect's internal utilities (UtilKt) under their obfuscated name: each call
// is handed on to the library.
package app.reflect.property;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.internal.KCallableImpl;
import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.UtilKt;
import kotlin.reflect.jvm.internal.calls.Caller;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;
import or.v_2;
import zq.i_2;

public final class p0_2 {
    private p0_2() {}

    /** The library's callable behind a function or accessor, or null. */
    public static Callable b(Object callable) {
        KCallableImpl<?> impl = UtilKt.asKCallableImpl(callable instanceof s_2 ? ((s_2) callable).function : callable);
        return impl == null ? null : new Callable(impl);
    }

    /** The library's property behind a property, or null. */
    public static Property d(Object property) {
        KPropertyImpl<?> impl = UtilKt.asKPropertyImpl(property);
        return impl == null ? null : new Property(impl);
    }

    /** Deserializes a member from metadata, in the module of the given class. */
    public static <D extends CallableDescriptor> D h(Class<?> moduleAnchor, i_2.FunctionProto proto,
            NameResolver nameResolver, TypeTable typeTable, BinaryVersion metadataVersion,
            Function2<? super v_2, ? super i_2.FunctionProto, ? extends D> load) {
        return UtilKt.deserializeToDescriptor(moduleAnchor, proto.proto, nameResolver, typeTable, metadataVersion,
                (deserializer, p) -> load.invoke(new v_2(deserializer), new i_2.FunctionProto(p)));
    }

    /** The library's KCallableImpl: l() is its caller, n() its default-arguments caller. */
    public static final class Callable {
        private final KCallableImpl<?> impl;

        Callable(KCallableImpl<?> impl) { this.impl = impl; }

        public CallerRef l() { return new CallerRef(impl.getCaller()); }

        public CallerRef n() {
            Caller<?> caller = impl.getDefaultCaller();
            return caller == null ? null : new CallerRef(caller);
        }
    }

    /** The library's Caller: b() is the Java member it calls. */
    public static final class CallerRef {
        private final Caller<?> caller;

        CallerRef(Caller<?> caller) { this.caller = caller; }

        public Member b() { return caller.getMember(); }
    }

    /** The library's KPropertyImpl: w() is its backing field. */
    public static final class Property {
        private final KPropertyImpl<?> impl;

        Property(KPropertyImpl<?> impl) { this.impl = impl; }

        public Field w() { return impl.getJavaField(); }
    }
}
