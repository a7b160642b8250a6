package com.mojang.serialization;

/** Stand-in for DataFixerUpper's serialization format (not Mojang's code); JSON is the only one. */
public interface DynamicOps<T> {
}
