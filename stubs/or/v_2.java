// Stand-in for kotlin-reflect's MemberDeserializer under its obfuscated name.
package or;

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;
import zq.i_2;

public final class v_2 {
    private final MemberDeserializer deserializer;

    public v_2(MemberDeserializer deserializer) { this.deserializer = deserializer; }

    /** Loads a function descriptor from its metadata. */
    public SimpleFunctionDescriptor j(i_2.FunctionProto proto) { return deserializer.loadFunction(proto.proto); }
}
