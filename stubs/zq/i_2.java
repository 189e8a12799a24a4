// Stand-in for kotlin-reflect's JvmProtoBufUtil under its obfuscated name.
package zq;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmNameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil;

public final class i_2 {
    private i_2() {}

    /** Reads a function's name resolver and proto from the d1 and d2 strings of its Metadata. */
    public static Pair<JvmNameResolver, FunctionProto> j(String[] data1, String[] data2) {
        Pair<JvmNameResolver, ProtoBuf.Function> read = JvmProtoBufUtil.readFunctionDataFrom(data1, data2);
        return new Pair<>(read.getFirst(), new FunctionProto(read.getSecond()));
    }

    /** The library's ProtoBuf.Function: w0() is its type table. */
    public static final class FunctionProto {
        public final ProtoBuf.Function proto;

        public FunctionProto(ProtoBuf.Function proto) { this.proto = proto; }

        public ProtoBuf.TypeTable w0() { return proto.getTypeTable(); }
    }
}
