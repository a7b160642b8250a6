/* Stand-in for DataFixerUpper's codec (not Mojang's code): encodes a value to a format and parses it back. */
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
